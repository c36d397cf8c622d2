/*
 * Holds named int constants for other code to read by name; each value is distinct, and besides
 * durations the names cover counts, line limits and similar settings.
 */
package app.ui;

public final class DurationIds {

    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int belvedere_fam_animation_delay_subsequent_item = 2131361795;
    public static final int belvedere_fam_animation_duration = 2131361796;
    public static final int belvedere_fam_animation_rotation_angle = 2131361797;
    public static final int belvedere_image_stream_column_count = 2131361798;
    public static final int bottom_sheet_slide_duration = 2131361799;
    public static final int cancel_button_image_alpha = 2131361800;
    public static final int config_tooltipAnimTime = 2131361801;
    public static final int design_snackbar_text_max_lines = 2131361802;
    /**
     * Values stop being consecutive here: 2131361802 is followed by 2131361806, so no constant can
     * be found from its neighbour by adding one.
     */
    public static final int hide_password_duration = 2131361806;
    public static final int show_password_duration = 2131361811;
    public static final int status_bar_notification_info_maxnum = 2131361812;
    public static final int zui_input_box_transform_animation_duration = 2131361817;
    public static final int zui_rtl_support_scale_x = 2131361818;

}
