package by.h32.core_v2.util;

import com.badlogic.gdx.InputAdapter;

/**
 * Handles no event: libGDX's InputAdapter returns false from every method. Subclasses override
 * the events they need.
 */
public class BaseInputProcessor extends InputAdapter {
}
