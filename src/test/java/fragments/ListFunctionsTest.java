package fragments;

import android.app.Application;

import com.ironsource.adqualitysdk.sdk.functions.FunctionResult;
import com.ironsource.adqualitysdk.sdk.functions.FunctionRunner;
import com.ironsource.adqualitysdk.sdk.functions.ListFunctions;
import com.ironsource.adqualitysdk.sdk.functions.ScriptContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The ironSource script built-ins map, filter and run a script function over a list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListFunctionsTest {

    private final ListFunctions functions = new ListFunctions();
    private final ScriptContext context = new ScriptContext("AdQualityScript");

    // times(x, factor): the script function; its extra argument comes after the element.
    private final FunctionRunner times = (scope, ctx, args) -> new FunctionResult((Integer) args.get(0) * (Integer) args.get(1));
    private final FunctionRunner isEven = (scope, ctx, args) -> new FunctionResult((Integer) args.get(0) % 2 == 0);

    @Test
    public void mapFilterAndForEach() {
        List<Object> numbers = Arrays.asList(1, 2, 3, 4);
        assertEquals(Arrays.asList(3, 6, 9, 12), functions.mapList(context, Arrays.asList(numbers, times, 3)));
        assertEquals(Arrays.asList(2, 4), functions.filterList(context, Arrays.asList(numbers, isEven)));

        List<Object> seen = new ArrayList<>();
        FunctionRunner record = (scope, ctx, args) -> new FunctionResult(seen.add(args.get(0)));
        assertNull(functions.execute(context, Arrays.asList(numbers, record)));
        assertEquals(numbers, seen);
    }

    @Test
    public void anEmptyListGivesAnEmptyList() {
        assertEquals(Collections.emptyList(), functions.mapList(context, Arrays.asList(Collections.emptyList(), times, 3)));
        assertEquals(Collections.emptyList(), functions.filterList(context, Arrays.asList(Collections.emptyList(), isEven)));
    }

    @Test
    public void aFailingFunctionIsLoggedAndTheListComesBack() {
        List<Object> words = Arrays.asList("a", "b");
        assertSame(words, functions.mapList(context, Arrays.asList(words, times, 3)));
        assertSame(words, functions.filterList(context, Arrays.asList(words, isEven)));

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdQualityScript")) {
            logged.add(item.msg);
            assertTrue(item.throwable instanceof ClassCastException);
        }
        assertEquals(Arrays.asList("Error running map/forEach on list", "Error running filter on list"), logged);
    }
}
