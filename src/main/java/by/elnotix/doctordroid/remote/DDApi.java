/*
 * Retrofit endpoint that downloads the remote JSON config and converts it into a DDConfig.
 */
package by.elnotix.doctordroid.remote;

import by.elnotix.doctordroid.model.DDConfig;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DDApi {

    @GET("/s/tjilzabkem36wwm/config.json?dl=1")
    Call<DDConfig> getConfig();

}
