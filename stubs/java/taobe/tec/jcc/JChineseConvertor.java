/*
 * Stand-in for JCC (taobe.tec.jcc): written from this app's callers. Converts Traditional to
 * Simplified Chinese by handing the text to opencc4j (com.github.houbb:opencc4j, its OpenCC
 * character and phrase tables).
 */
package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class JChineseConvertor {
    private static JChineseConvertor instance;

    private JChineseConvertor() {
    }

    /** IOException is part of the signature callers handle (the tables load from the classpath). */
    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            instance = new JChineseConvertor();
        }
        return instance;
    }

    /** Traditional to Simplified. */
    public String t2s(String text) {
        return text == null ? null : ZhConverterUtil.toSimple(text);
    }
}
