/*
 * Parses the MIUI version property into an int.
 */
package app.main.core.common.rom.detect;

/**
 * The MIUI major version, read from "ro.miui.ui.version.name" (e.g. "V11" gives 11).
 */
public class MiuiUtils {

    /**
     * -1 when the phone does not run MIUI or the version cannot be read.
     */
    public static int getVersion() {
        String name = RomUtils.getProp(RomUtils.KEY_MIUI_VERSION);
        try {
            // Every non-digit is dropped. An unset property, or a number too large for an int,
            // then throws here and yields -1.
            return Integer.parseInt(name.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
