package launcher;

import android.opengl.GLSurfaceView;

import com.common.game.MainGameAct;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game delegate as the engine's game builds it on MainGameAct: it starts ads and pay, prints each callback the SDK
 * sends to the game and runs the callbacks queued for its GL thread at once.
 */
public class EngineGame extends MainGameAct {
    /** Each callback the game got, oldest first: {tag, map or list}; tests take them with Flow.awaitCallback. */
    public static final List<Object[]> callbacks = Collections.synchronizedList(new ArrayList<>());

    /** The tags of the callbacks not taken yet, oldest first. */
    public static List<String> tags() {
        synchronized (callbacks) {
            return callbacks.stream().map(callback -> (String) callback[0]).collect(java.util.stream.Collectors.toList());
        }
    }

    /** The game starts the SDK's ads and pay on its screen, as MainGameAct leaves to it. */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonView();
    }

    @Override
    public String commonCallbackByMap(String tag, HashMap<String, Object> map) {
        System.out.println("== callback " + tag + " " + map);
        callbacks.add(new Object[]{tag, map});
        return "";
    }

    @Override
    public String commonCallbackByList(String tag, List<Map<String, String>> list) {
        System.out.println("== callback " + tag + " " + list);
        callbacks.add(new Object[]{tag, list});
        return "";
    }

    @Override
    public GLSurfaceView getGameGLSurfaceView() {
        return new GLSurfaceView(RuntimeEnvironment.getApplication()) {
            @Override
            public void queueEvent(Runnable r) {
                r.run();
            }
        };
    }
}
