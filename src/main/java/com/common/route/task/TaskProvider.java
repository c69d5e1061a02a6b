/*
 * Three no-argument hooks named for the launch, resume and game stages.
 */
package com.common.route.task;

import provider.BaseProvider;

//if called, execute init;
public interface TaskProvider extends BaseProvider {

    void executeLaunch();

    void executeResume();

    void executeGame();

}
