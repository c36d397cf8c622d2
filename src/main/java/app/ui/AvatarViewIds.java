/*
 * Holds one named int constant for other code to read by name.
 */
package app.ui;

public final class AvatarViewIds {

    public static final int zui_avatar_view__background_color_palette = 2130903058;

}
