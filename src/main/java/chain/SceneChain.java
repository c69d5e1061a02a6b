package chain;

import app.util.COMLogger;

import util.TimeRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏首个场景加载完成后依次执行的步骤；某一步出错时记录错误并继续下一步
 */
public class SceneChain {

    private static final String TAG = "GameTask-SceneChain";

    private final List<Node> nodes;

    private SceneChain(List<Node> nodes) {
        this.nodes = nodes;
    }

    public void start() {
        for (Node node : nodes) {
            String name = node.getClass().getSimpleName();
            try {
                node.run();
                COMLogger.logTaggedDebug(TAG, "scene step " + name + " done");
            } catch (RuntimeException e) {
                COMLogger.logErrorTagged(TAG, "scene step " + name + " failed: " + e);
            }
        }
    }

    /**
     * 一个步骤；默认记录该步骤执行的时间点
     */
    public abstract static class Node {
        protected void run() {
            TimeRecorder.getInstance().start("scene_" + getClass().getSimpleName());
        }
    }

    public static class SceneChainBuilder {
        private final List<Node> nodes = new ArrayList<>();

        public SceneChainBuilder add(Node node) {
            nodes.add(node);
            return this;
        }

        public SceneChain build() {
            return new SceneChain(new ArrayList<>(nodes));
        }
    }
}
