package com.common.tasker;

/**
 * 没有执行条件、不需要等待的任务
 */
public abstract class SimpleTask extends Task {
}
