/*
 * Two Android helpers: one reports whether the device locale's language is Chinese, and the other
 * installs an input filter on an EditText that rejects inserted text containing listed punctuation
 * and shows the given message as a toast.
 */
package cn.priridex.BVUltra.common.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.app.AppContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalUtil {
    public static boolean isLanguageZH() {
        // Reads the locale of the app-wide context held by AppContext. A zh_CN locale gives the
        // language "zh", so the check is true.
        String languageCode = AppContext.mMainContext.getResources().getConfiguration().locale.getLanguage();
        //通过语言的缩写进行判断
        if (languageCode.endsWith("zh")) {
            return true;//中文
        }
        return false;
    }

    public static void setEditTextInhibitInputSpacchat(EditText editText, final String iputRestrict) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "会议主题不能包含\\ / : * ? \" < > |等特殊字符！";//返回null表示接收输入的字符,返回空字符串表示不接受输入的字符
                return null;
            }
        };
        // setFilters replaces every filter already on the view, such as a length limit, with only
        // this one.
        editText.setFilters(
                new InputFilter[]{
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                // The class covers ASCII punctuation plus full-width marks. A
                                // pasted "a/b" matches on '/', so the whole inserted chunk is
                                // dropped, not just that character, and the toast shows
                                // iputRestrict.
                                Pattern p = Pattern.compile("[-\\/:;()$\\\\,?!'。！，《》{}？|、+~#%=*^&\"]"); //用这个匹配
                                Matcher m = p.matcher(source.toString());
                                if (m.find()) {
                                    ToastUtil.show(iputRestrict);
                                    return "";
                                }
                                return null;
                            }
                        }
                });
    }
}
