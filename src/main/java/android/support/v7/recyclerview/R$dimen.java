/*
 * Declares constant integer identifiers for three dimension resources, so other code can reference
 * each by field name.
 */
package android.support.v7.recyclerview;

public final class R$dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361897;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131361898;
    public static final int item_touch_helper_swipe_escape_velocity = 2131361899;
}
