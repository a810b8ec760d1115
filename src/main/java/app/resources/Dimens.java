/*
 * Holds int resource identifiers for dimension values as public static final fields, with no
 * methods, no mutable state and no call order to keep. Each field is set from an int literal,
 * which makes it a compile-time constant that javac copies into every class that reads it, so a
 * changed value here reaches other classes only once they are recompiled. The values fall into
 * several ascending runs of consecutive integers, and none appears twice, so an id matches at most
 * one field.
 */
package app.resources;

/** Resource ids of the dimension values. */
public final class Dimens {
	/**
	 * The compat_ fields take the seven consecutive values 2131100409 through 2131100415, yet they
	 * are declared ahead of the abc_ fields, whose values are lower; declaration order says
	 * nothing about numeric order, so code that needs the ids sorted must sort them itself.
	 */
	public static final int compat_button_inset_horizontal_material=2131100409;
	public static final int compat_button_inset_vertical_material=2131100410;
	public static final int compat_button_padding_horizontal_material=2131100411;
	public static final int compat_button_padding_vertical_material=2131100412;
	public static final int compat_control_corner_material=2131100413;
	/**
	 * The max_height and max_width fields differ only by one, 2131100414 and 2131100415; both are
	 * plain ints, so mixing them up in a caller still compiles and simply reads the other value.
	 */
	public static final int compat_notification_large_icon_max_height=2131100414;
	public static final int compat_notification_large_icon_max_width=2131100415;
	/**
	 * The notification_ fields are fifteen consecutive values, 2131100655 through 2131100669, and
	 * the run starts 240 above the end of the compat_ run at 2131100415, so none of the values in
	 * between is declared in this class.
	 */
	public static final int notification_action_icon_size=2131100655;
	public static final int notification_action_text_size=2131100656;
	public static final int notification_big_circle_margin=2131100657;
	public static final int notification_content_margin_start=2131100658;
	/**
	 * The height and width fields sit next to each other at 2131100659 and 2131100660; the int
	 * type cannot catch a swapped pair, so callers must pick the field by name with care.
	 */
	public static final int notification_large_icon_height=2131100659;
	public static final int notification_large_icon_width=2131100660;
	public static final int notification_main_column_padding_top=2131100661;
	public static final int notification_media_narrow_margin=2131100662;
	public static final int notification_right_icon_size=2131100663;
	public static final int notification_right_side_padding_top=2131100664;
	public static final int notification_small_icon_background_padding=2131100665;
	public static final int notification_small_icon_size_as_large=2131100666;
	public static final int notification_subtext_size=2131100667;
	public static final int notification_top_pad=2131100668;
	public static final int notification_top_pad_large_text=2131100669;
	/**
	 * The abc_ fields form the largest run, 78 consecutive values from 2131100308 to 2131100385;
	 * they hold the lowest id in the class even though they do not come first.
	 */
	public static final int abc_action_bar_content_inset_material=2131100308;
	public static final int abc_action_bar_content_inset_with_nav=2131100309;
	public static final int abc_action_bar_default_height_material=2131100310;
	public static final int abc_action_bar_default_padding_end_material=2131100311;
	public static final int abc_action_bar_default_padding_start_material=2131100312;
	public static final int abc_action_bar_elevation_material=2131100313;
	public static final int abc_action_bar_icon_vertical_padding_material=2131100314;
	public static final int abc_action_bar_overflow_padding_end_material=2131100315;
	public static final int abc_action_bar_overflow_padding_start_material=2131100316;
	public static final int abc_action_bar_stacked_max_height=2131100317;
	public static final int abc_action_bar_stacked_tab_max_width=2131100318;
	public static final int abc_action_bar_subtitle_bottom_margin_material=2131100319;
	public static final int abc_action_bar_subtitle_top_margin_material=2131100320;
	public static final int abc_action_button_min_height_material=2131100321;
	public static final int abc_action_button_min_width_material=2131100322;
	public static final int abc_action_button_min_width_overflow_material=2131100323;
	public static final int abc_alert_dialog_button_bar_height=2131100324;
	public static final int abc_alert_dialog_button_dimen=2131100325;
	public static final int abc_button_inset_horizontal_material=2131100326;
	public static final int abc_button_inset_vertical_material=2131100327;
	public static final int abc_button_padding_horizontal_material=2131100328;
	public static final int abc_button_padding_vertical_material=2131100329;
	public static final int abc_cascading_menus_min_smallest_width=2131100330;
	/**
	 * This name mixes camel case into the snake-case names; callers refer to fields by name, so
	 * renaming one breaks their source even when its value stays the same.
	 */
	public static final int abc_config_prefDialogWidth=2131100331;
	public static final int abc_control_corner_material=2131100332;
	public static final int abc_control_inset_material=2131100333;
	public static final int abc_control_padding_material=2131100334;
	public static final int abc_dialog_corner_radius_material=2131100335;
	public static final int abc_dialog_fixed_height_major=2131100336;
	public static final int abc_dialog_fixed_height_minor=2131100337;
	public static final int abc_dialog_fixed_width_major=2131100338;
	public static final int abc_dialog_fixed_width_minor=2131100339;
	public static final int abc_dialog_list_padding_bottom_no_buttons=2131100340;
	public static final int abc_dialog_list_padding_top_no_title=2131100341;
	public static final int abc_dialog_min_width_major=2131100342;
	public static final int abc_dialog_min_width_minor=2131100343;
	public static final int abc_dialog_padding_material=2131100344;
	public static final int abc_dialog_padding_top_material=2131100345;
	public static final int abc_dialog_title_divider_material=2131100346;
	/**
	 * The _dark and _light variants are declared in adjacent pairs with consecutive values, here
	 * 2131100347 and 2131100348, and the same pattern repeats for the later alpha fields.
	 */
	public static final int abc_disabled_alpha_material_dark=2131100347;
	public static final int abc_disabled_alpha_material_light=2131100348;
	public static final int abc_dropdownitem_icon_width=2131100349;
	public static final int abc_dropdownitem_text_padding_left=2131100350;
	public static final int abc_dropdownitem_text_padding_right=2131100351;
	public static final int abc_edit_text_inset_bottom_material=2131100352;
	public static final int abc_edit_text_inset_horizontal_material=2131100353;
	public static final int abc_edit_text_inset_top_material=2131100354;
	public static final int abc_floating_window_z=2131100355;
	public static final int abc_list_item_height_large_material=2131100356;
	public static final int abc_list_item_height_material=2131100357;
	public static final int abc_list_item_height_small_material=2131100358;
	public static final int abc_list_item_padding_horizontal_material=2131100359;
	public static final int abc_panel_menu_list_width=2131100360;
	public static final int abc_progress_bar_height_material=2131100361;
	public static final int abc_search_view_preferred_height=2131100362;
	public static final int abc_search_view_preferred_width=2131100363;
	public static final int abc_seekbar_track_background_height_material=2131100364;
	public static final int abc_seekbar_track_progress_height_material=2131100365;
	public static final int abc_select_dialog_padding_start_material=2131100366;
	public static final int abc_switch_padding=2131100367;
	/**
	 * The abc_text_size_ fields take eighteen consecutive values, 2131100368 to 2131100385, and
	 * end the abc_ run; the next declared field jumps to 2131100463.
	 */
	public static final int abc_text_size_body_1_material=2131100368;
	public static final int abc_text_size_body_2_material=2131100369;
	public static final int abc_text_size_button_material=2131100370;
	public static final int abc_text_size_caption_material=2131100371;
	public static final int abc_text_size_display_1_material=2131100372;
	public static final int abc_text_size_display_2_material=2131100373;
	public static final int abc_text_size_display_3_material=2131100374;
	public static final int abc_text_size_display_4_material=2131100375;
	public static final int abc_text_size_headline_material=2131100376;
	public static final int abc_text_size_large_material=2131100377;
	public static final int abc_text_size_medium_material=2131100378;
	public static final int abc_text_size_menu_header_material=2131100379;
	public static final int abc_text_size_menu_material=2131100380;
	public static final int abc_text_size_small_material=2131100381;
	public static final int abc_text_size_subhead_material=2131100382;
	public static final int abc_text_size_subtitle_material_toolbar=2131100383;
	public static final int abc_text_size_title_material=2131100384;
	public static final int abc_text_size_title_material_toolbar=2131100385;
	/**
	 * The remaining alpha fields form two short runs, 2131100463 to 2131100464 and 2131100473 to
	 * 2131100479, leaving 2131100465 through 2131100472 undeclared.
	 */
	public static final int disabled_alpha_material_dark=2131100463;
	public static final int disabled_alpha_material_light=2131100464;
	public static final int highlight_alpha_material_colored=2131100473;
	public static final int highlight_alpha_material_dark=2131100474;
	public static final int highlight_alpha_material_light=2131100475;
	public static final int hint_alpha_material_dark=2131100476;
	public static final int hint_alpha_material_light=2131100477;
	public static final int hint_pressed_alpha_material_dark=2131100478;
	public static final int hint_pressed_alpha_material_light=2131100479;
	/**
	 * The tooltip_ fields are eight consecutive values, 2131100675 to 2131100682, the highest in
	 * the class; the 117 fields therefore spread over a span of 375 integers, most of which this
	 * class does not name.
	 */
	public static final int tooltip_corner_radius=2131100675;
	public static final int tooltip_horizontal_padding=2131100676;
	public static final int tooltip_margin=2131100677;
	public static final int tooltip_precise_anchor_extra_offset=2131100678;
	public static final int tooltip_precise_anchor_threshold=2131100679;
	public static final int tooltip_vertical_padding=2131100680;
	public static final int tooltip_y_offset_non_touch=2131100681;
	public static final int tooltip_y_offset_touch=2131100682;
}
