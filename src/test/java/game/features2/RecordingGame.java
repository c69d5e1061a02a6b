package game.features2;

import android.opengl.GLSurfaceView;

import com.common.game.MainGameAct;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The game's delegate as a game overrides it: it keeps each callback the SDK sends to the game. */
public class RecordingGame extends MainGameAct {
    static final Map<String, HashMap<String, Object>> maps = new ConcurrentHashMap<>();

    @Override
    public String commonCallbackByMap(String tag, HashMap<String, Object> map) {
        maps.put(tag, map);
        return "";
    }

    /** The engine runs the SDK's queued callbacks on its GL thread; here they run at once. */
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
