// Stand-in for Minecraft's component contents: the literal text or the translation key (with arguments) of a component.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface ComponentContents {
    /** The plain text of these contents alone. */
    String getText();

    record Literal(String text) implements ComponentContents {
        @Override
        public String getText() {
            return text;
        }
    }

    /**
     * A translation key. With a translation for the key (see translations()), "%s" and "%1$s"
     * placeholders take the arguments; with none loaded, the key is shown followed by the
     * arguments in brackets, so the text stays readable in logs and tests.
     */
    record Translatable(String key, Object[] args) implements ComponentContents {
        private static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();
        private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?s");

        /** The loaded language: key -> template. Empty until a host loads one. */
        public static Map<String, String> translations() {
            return TRANSLATIONS;
        }

        @Override
        public String getText() {
            String template = TRANSLATIONS.get(key);
            if (template == null) {
                if (args.length == 0) {
                    return key;
                }
                return key + Arrays.stream(args).map(Translatable::argumentText).toList();
            }
            Matcher matcher = PLACEHOLDER.matcher(template);
            StringBuilder text = new StringBuilder();
            int next = 0;
            while (matcher.find()) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                matcher.appendReplacement(text, Matcher.quoteReplacement(index < args.length ? argumentText(args[index]) : ""));
            }
            matcher.appendTail(text);
            return text.toString();
        }

        private static String argumentText(Object argument) {
            return argument instanceof Component component ? component.getString() : String.valueOf(argument);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Translatable translatable && key.equals(translatable.key) && Arrays.equals(args, translatable.args);
        }

        @Override
        public int hashCode() {
            return 31 * key.hashCode() + Arrays.hashCode(args);
        }

        @Override
        public String toString() {
            return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
        }
    }
}
