/*
 * Returns the drawable for a gift id through a string switch, where ids "1" to "4" each have their
 * own icon.
 */
package voip.handlers;

import com.selrobex.demo.R;

/**
 * Maps a gift id (also used as a message type) to its icon. Unknown ids get the default icon.
 */
public class MessageTypeMapper {

    public static int getIconResId(String itemId) {
        // Cases compare with String.equals, so a null itemId throws NullPointerException instead
        // of reaching default.
        switch (itemId) {
            case "1":
                return R.drawable.gift_rose;
            case "2":
                return R.drawable.gift_lollipop;
            case "3":
                return R.drawable.gift_car;
            case "4":
                return R.drawable.gift_rocket;
            default:
                return R.drawable.gift_default;
        }
    }
}
