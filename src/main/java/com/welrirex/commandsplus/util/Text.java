package com.welrirex.commandsplus.util;

import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/** Text in the config and lang files: & colour codes and MiniMessage tags mixed freely. */
public final class Text {
    private static final Pattern CODE = Pattern.compile("[&§]([0-9a-fk-orA-FK-OR])");
    private static final String CODES = "0123456789abcdefklmnor";
    private static final String[] TAGS = ("black dark_blue dark_green dark_aqua dark_red dark_purple gold gray dark_gray"
            + " blue green aqua red light_purple yellow white obfuscated bold strikethrough underlined italic reset").split(" ");

    private Text() { }

    /** & codes become MiniMessage tags; the non-strict parser leaves unknown tags as plain text. */
    public static Component parse(String s) {
        return MiniMessage.miniMessage().deserialize(CODE.matcher(s).replaceAll(
                m -> "<" + TAGS[CODES.indexOf(Character.toLowerCase(m.group(1).charAt(0)))] + ">"));
    }

    /** The same text as a legacy § string. */
    public static String color(String s) {
        return LegacyComponentSerializer.legacySection().serialize(parse(s));
    }
}
