/*
 * Holds bool resource ids as int constants. The actual true or false values are read from
 * resources through these ids at runtime; the ints themselves are not the flags.
 */
package app.resources2;

/** Bool resource ids, matching `R.bool`. */
public final class BoolResourceIds {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;

    public static final int abc_allow_stacked_button_bar = 0x7f050001;

    public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;

    /**
     * This value does not follow on from 0x7f050002, so values in between are not declared here
     * and are not free to reuse.
     */
    public static final int zs_request_image_picker_full_screen = 0x7f05000a;
}
