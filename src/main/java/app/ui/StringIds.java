/*
 * Holds named int constants; names that share a prefix sit together, and values rise strictly down
 * the list, so no two constants share a value. Each is a compile-time constant, so Java copies its
 * value into every class that reads it. Changing a value here therefore needs those classes
 * recompiled before they see the change.
 */
package app.ui;

public final class StringIds {

    /**
     * From here to abc_font_family_title_material the twenty values run consecutively, 2131755053
     * through 2131755072.
     */
    public static final int abc_action_bar_home_description = 2131755053;
    public static final int abc_action_bar_up_description = 2131755054;
    public static final int abc_action_menu_overflow_description = 2131755055;
    public static final int abc_action_mode_done = 2131755056;
    public static final int abc_activity_chooser_view_see_all = 2131755057;
    public static final int abc_activitychooserview_choose_application = 2131755058;
    public static final int abc_capital_off = 2131755059;
    public static final int abc_capital_on = 2131755060;
    public static final int abc_font_family_body_1_material = 2131755061;
    public static final int abc_font_family_body_2_material = 2131755062;
    public static final int abc_font_family_button_material = 2131755063;
    public static final int abc_font_family_caption_material = 2131755064;
    public static final int abc_font_family_display_1_material = 2131755065;
    public static final int abc_font_family_display_2_material = 2131755066;
    public static final int abc_font_family_display_3_material = 2131755067;
    public static final int abc_font_family_display_4_material = 2131755068;
    public static final int abc_font_family_headline_material = 2131755069;
    public static final int abc_font_family_menu_material = 2131755070;
    public static final int abc_font_family_subhead_material = 2131755071;
    public static final int abc_font_family_title_material = 2131755072;
    /**
     * The sequence jumps by 11 here, from 2131755072 to 2131755083, so neighbouring constants
     * cannot be assumed to differ by one.
     */
    public static final int abc_search_hint = 2131755083;
    public static final int abc_searchview_description_clear = 2131755084;
    public static final int abc_searchview_description_query = 2131755085;
    public static final int abc_searchview_description_search = 2131755086;
    public static final int abc_searchview_description_submit = 2131755087;
    public static final int abc_searchview_description_voice = 2131755088;
    public static final int abc_shareactionprovider_share_with = 2131755089;
    public static final int abc_shareactionprovider_share_with_application = 2131755090;
    public static final int abc_toolbar_collapse_description = 2131755091;
    /**
     * This value is 43 past the previous one (2131755091 to 2131755134).
     */
    public static final int appbar_scrolling_view_behavior = 2131755134;
    /**
     * From here through belvedere_toolbar_desc_collapse the seventeen values are again
     * consecutive, 2131755139 to 2131755155.
     */
    public static final int belvedere_dialog_camera = 2131755139;
    public static final int belvedere_dialog_gallery = 2131755140;
    public static final int belvedere_fam_desc_collapse_fam = 2131755141;
    public static final int belvedere_fam_desc_expand_fam = 2131755142;
    public static final int belvedere_fam_desc_open_gallery = 2131755143;
    public static final int belvedere_fam_desc_open_google_photos = 2131755144;
    public static final int belvedere_image_stream_file_too_large = 2131755145;
    public static final int belvedere_image_stream_title = 2131755146;
    public static final int belvedere_image_stream_unknown_app = 2131755147;
    public static final int belvedere_permissions_denied = 2131755148;
    public static final int belvedere_sdk_fpa_suffix_v2 = 2131755149;
    public static final int belvedere_stream_item_camera_tile_desc = 2131755150;
    public static final int belvedere_stream_item_select_file_desc = 2131755151;
    public static final int belvedere_stream_item_select_image_desc = 2131755152;
    public static final int belvedere_stream_item_unselect_file_desc = 2131755153;
    public static final int belvedere_stream_item_unselect_image_desc = 2131755154;
    public static final int belvedere_toolbar_desc_collapse = 2131755155;
    public static final int bottom_sheet_behavior = 2131755158;
    /**
     * This is a gap of 20 after bottom_sheet_behavior (2131755158 to 2131755178).
     */
    public static final int character_counter_pattern = 2131755178;
    /**
     * The largest jump in the list, 825, comes here (2131755178 to 2131756003); the five entries
     * from here through path_password_strike_through are then consecutive.
     */
    public static final int password_toggle_content_description = 2131756003;
    public static final int path_password_eye = 2131756004;
    public static final int path_password_eye_mask_strike_through = 2131756005;
    public static final int path_password_eye_mask_visible = 2131756006;
    public static final int path_password_strike_through = 2131756007;
    /**
     * This value is 74 past the previous one (2131756007 to 2131756081).
     */
    public static final int search_menu_title = 2131756081;
    public static final int status_bar_notification_info_overflow = 2131756093;
    /**
     * After a jump of 196 from 2131756093, the last twelve values run consecutively from
     * 2131756289 to 2131756300.
     */
    public static final int zui_attachment_indicator_accessibility = 2131756289;
    public static final int zui_attachment_indicator_n_attachments_selected_accessibility = 2131756290;
    public static final int zui_attachment_indicator_no_attachments_selected_accessibility = 2131756291;
    public static final int zui_attachment_indicator_one_attachments_selected_accessibility = 2131756292;
    public static final int zui_cell_timestamp_field_date_pattern = 2131756293;
    public static final int zui_hint_type_message = 2131756294;
    public static final int zui_hint_write_a_message = 2131756295;
    public static final int zui_label_failed = 2131756296;
    public static final int zui_label_send = 2131756297;
    public static final int zui_label_sent = 2131756298;
    public static final int zui_label_tap_retry = 2131756299;
    public static final int zui_retry_button_label = 2131756300;

}
