package scene;

import chain.SceneChain;

/**
 * 游戏首个场景加载完成后的一步(GameFirstSceneTask)，记录其执行时间点
 */
public class LevelManager extends SceneChain.Node {
}
