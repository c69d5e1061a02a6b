package com.common.tasker;

/**
 * 启动任务。由TaskerDispatcher按阶段顺序执行：条件不满足时跳过，
 * waitForNotifyFinish()为true时等待notifyWaitFinish()后再执行下一个任务
 */
public abstract class Task {
    protected String mName = getClass().getSimpleName();

    private boolean waitFinished = false;
    private TaskerDispatcher dispatcher;

    public abstract void run();

    public boolean getCanRunCondition() {
        return true;
    }

    public void notifyNotRunConditionMakeEffect() {
    }

    public boolean waitForNotifyFinish() {
        return false;
    }

    public void notifyWaitFinish() {
        waitFinished = true;
        if (dispatcher != null) {
            dispatcher.onTaskFinished(this);
        }
    }

    boolean isWaitFinished() {
        return waitFinished;
    }

    void setDispatcher(TaskerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
