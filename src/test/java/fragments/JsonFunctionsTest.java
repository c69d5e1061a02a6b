package fragments;

import android.app.Application;

import com.ironsource.adqualitysdk.sdk.functions.JsonFunctions;
import com.ironsource.adqualitysdk.sdk.functions.ScriptContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/** JSON built-ins: a deep copy does not share inner objects; a merge keeps the target's values unless told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonFunctionsTest {

    @Test
    public void copyIsDeepUnlessAskedOtherwise() throws Exception {
        JSONObject json = new JSONObject("{\"ad\":{\"id\":7}}");
        JSONObject deep = JsonFunctions.copyJson(Collections.singletonList(json));
        JSONObject shallow = JsonFunctions.copyJson(Arrays.asList(json, false));

        assertNotSame(json.get("ad"), deep.get("ad"));
        assertEquals(7, deep.getJSONObject("ad").getInt("id"));
        assertSame(json.get("ad"), shallow.get("ad"));
    }

    @Test
    public void mergeOverridesByDefaultAndGoesIntoInnerObjects() throws Exception {
        JSONObject target = new JSONObject("{\"a\":1,\"inner\":{\"x\":1}}");
        JsonFunctions.mergeJson(Arrays.asList(new JSONObject("{\"a\":2,\"inner\":{\"y\":2}}"), target));
        assertEquals("{\"a\":2,\"inner\":{\"x\":1,\"y\":2}}", target.toString());

        JsonFunctions.mergeJson(Arrays.asList(new JSONObject("{\"a\":3,\"b\":4}"), target, false));
        assertEquals(2, target.getInt("a"));
        assertEquals(4, target.getInt("b"));

        ScriptContext context = new ScriptContext("script");
        JsonFunctions.setJson(context, Collections.singletonList(target));
        assertSame(target, JsonFunctions.getJson(context));
    }
}
