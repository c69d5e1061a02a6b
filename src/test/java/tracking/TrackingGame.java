package tracking;

import android.opengl.GLSurfaceView;

import com.common.game.MainGameAct;

import org.robolectric.RuntimeEnvironment;

/** The game's delegate as a game builds it on MainGameAct; its GL thread runs queued events at once. */
public class TrackingGame extends MainGameAct {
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
