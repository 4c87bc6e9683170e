/*
 * One news item; Gson fills id, title and content from the same-named JSON keys.
 */
package by.elnotix.doctordroid.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class News implements Serializable{

	@SerializedName("id")
	public String id;
	@SerializedName("title")
	public String title;
	@SerializedName("content")
	public String content;

}
