package fragments;

import android.app.Application;
import android.content.Context;

import app.onedt.auth.OneDtAuthenticator;

import com.elvovia.ad.internal.storage.FileStorage;
import com.ironsource.adqualitysdk.sdk.functions.FunctionResult;
import com.ironsource.adqualitysdk.sdk.functions.FunctionRunner;
import com.ironsource.adqualitysdk.sdk.functions.ListFunctions;
import com.ironsource.adqualitysdk.sdk.functions.ScriptContext;

import gateway.v1.AdRequestKt;
import gateway.v1.AdRequestOuterClass.AdRequest;
import gateway.v1.AdRequestOuterClass.AdRequestType;

import ignite.IgniteSession;

import kotlin.Unit;

import manager.IgniteManagerCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The README's examples of the SDK fragments (kept out of the plain test run):
 * mvn -B -q test -Dtest=Examples -Dsurefire.failIfNoSpecifiedTests=false -Dtest.output.toFile=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Examples {

    @Test
    public void fiveFileStorage() {
        Context context = RuntimeEnvironment.getApplication();
        FileStorage storage = new FileStorage(context.getFilesDir(), error -> System.out.println("error: " + error));
        System.out.println("initialize: " + storage.initialize().isSuccess);
        System.out.println("save: " + storage.saveFile("mua-1", "hello".getBytes()).isSuccess);
        System.out.println("load: " + new String(storage.loadFile("mua-1").value.data));
        System.out.println("load missing: " + storage.loadFile("mua-9").error.code);
    }

    @Test
    public void ironSourceListFunctions() {
        ListFunctions functions = new ListFunctions();
        ScriptContext context = new ScriptContext("example");
        FunctionRunner times = (scope, ctx, args) -> new FunctionResult((Integer) args.get(0) * (Integer) args.get(1));
        FunctionRunner isEven = (scope, ctx, args) -> new FunctionResult((Integer) args.get(0) % 2 == 0);
        List<Object> numbers = Arrays.asList(1, 2, 3, 4);
        System.out.println("mapList: " + functions.mapList(context, Arrays.asList(numbers, times, 10)));
        System.out.println("filterList: " + functions.filterList(context, Arrays.asList(numbers, isEven)));
    }

    @Test
    public void gatewayAdRequest() {
        AdRequest request = AdRequestKt.adRequest(r -> {
            r.setPlacementId("banner_home");
            r.setAdRequestType(AdRequestType.AD_REQUEST_TYPE_BANNER);
            r.setBannerSize(AdRequestKt.bannerSize(size -> {
                size.setWidth(320);
                size.setHeight(50);
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        System.out.print("AdRequest (" + request.toByteArray().length + " bytes):\n" + request);
    }

    @Test
    public void oneDtAuthentication() {
        IgniteSession session = new IgniteSession(RuntimeEnvironment.getApplication());
        IgniteManagerCallback manager = new IgniteManagerCallback();
        session.entityHolder = manager;
        OneDtAuthenticator authenticator = new OneDtAuthenticator(null, session);
        authenticator.onOneDtEntity("{\"oneDtId\":\"dt-42\"}");
        System.out.println("manager got: " + manager.oneDtEntity + ", failed: " + session.oneDtFailed.get());
        authenticator.onOneDtEntity("");
        System.out.println("after an empty entity, failed: " + session.oneDtFailed.get());
    }
}
