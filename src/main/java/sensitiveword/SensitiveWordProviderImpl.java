package sensitiveword;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.context.AppHelper;
import app.util.COMLogger;
import app.util.ResultCallback;

import com.common.route.sensitiveword.SensitiveWordProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 本地敏感词检测：词库为 assets/sensitive_words.txt(UTF-8，每行一个词)，不区分大小写地查找内容中的词库词。
 * 结果 JSON：{"type":检测类型,"content":原文,"pass":是否不含敏感词,"words":[命中的词],"filtered":命中处替换为*的文本}
 */
public class SensitiveWordProviderImpl implements SensitiveWordProvider {

    private static final String TAG = "COM-SensitiveWord";
    private static final String WORDS_ASSET = "sensitive_words.txt";

    private List<String> words;

    @Override
    public synchronized void init() {
        if (words != null) {
            return;
        }
        List<String> loaded = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                AppHelper.getApplication().getAssets().open(WORDS_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    loaded.add(line.toLowerCase(Locale.ROOT));
                }
            }
        } catch (Exception e) {
            COMLogger.logTaggedDebug(TAG, "no word list: " + e.getMessage());
        }
        // longer words first, so that a word containing a shorter one is masked as a whole
        Collections.sort(loaded, (a, b) -> b.length() - a.length());
        words = loaded;
        COMLogger.logTaggedDebug(TAG, words.size() + " sensitive words");
    }

    @Override
    public void checkThirdSensitiveInfo(int type, String content, String languageCode,
                                        final ResultCallback<String> resultCallback) {
        init();
        String text = content == null ? "" : content;
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.length() != text.length()) {
            lower = text;
        }
        StringBuilder filtered = new StringBuilder(text);
        JSONArray hits = new JSONArray();
        for (String word : words) {
            int from = lower.indexOf(word);
            if (from < 0) {
                continue;
            }
            hits.put(word);
            while (from >= 0) {
                for (int i = from; i < from + word.length(); i++) {
                    filtered.setCharAt(i, '*');
                }
                from = lower.indexOf(word, from + word.length());
            }
        }
        final String result;
        try {
            result = new JSONObject()
                    .put("type", type)
                    .put("content", text)
                    .put("pass", hits.length() == 0)
                    .put("words", hits)
                    .put("filtered", filtered.toString())
                    .toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        COMLogger.logTaggedDebug(TAG, "check " + (TextUtils.isEmpty(languageCode) ? "" : languageCode + " ") + result);
        new Handler(Looper.getMainLooper()).post(() -> resultCallback.onResult(result));
    }
}
