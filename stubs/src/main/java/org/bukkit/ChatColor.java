// Stand-in for Bukkit 1.8.8's ChatColor: the colours that BattlePass names, and its colour codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Six colours only; Bukkit's ChatColor also has every other colour and format.
     */
    AQUA('b'), BLUE('9'), DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("\u00a7[0-9A-FK-ORa-fk-or]", "");
    }
}
