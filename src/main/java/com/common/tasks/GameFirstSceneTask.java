/*
 * Runs the first-frame game step by passing six scene handlers to a chain builder and starting the
 * resulting chain.
 */
package com.common.tasks;

import chain.SceneChain.SceneChainBuilder;

import com.common.tasker.Task;

import scene.AdSceneInit;
import scene.EcpmManager;
import scene.LevelManager;
import scene.ResourceLoader;
import scene.SceneLogic;
import scene.SceneStarter;

import app.util.COMLogger;

public class GameFirstSceneTask extends Task {

    private String TAG = "GameTask-GameFirstSceneTask";

    @Override
    public void run() {
        COMLogger.logTaggedDebug(TAG,"游戏第一帧任务执行");

        // Handlers go to the builder in this order, from AdSceneInit to SceneStarter; build then
        // start launches the chain.
        new SceneChainBuilder()
                .add(new AdSceneInit())
                .add(new EcpmManager())
                .add(new LevelManager())
                .add(new SceneLogic())
                .add(new ResourceLoader())
                .add(new SceneStarter())
                .build()
                .start();
    }
}
