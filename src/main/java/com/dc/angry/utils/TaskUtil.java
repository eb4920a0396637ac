/*
 * Combines an ITask's result with other values by mapping through Tasker. It can pair the result
 * with a fixed value in either order, build a mapping function that pairs an action's result with
 * its input, or replace the result outright.
 */
package com.dc.angry.utils;

import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

public class TaskUtil {

    /**
     * Result first, sourceData second; for a task yielding 5 with sourceData "a" the task yields
     * (5, "a").
     */
    public static <T0, T1> ITask<Tuple2<T0, T1>> combine(ITask<T0> task, T1 sourceData) {
        return Tasker.from(task)
                .map((Func1<Tuple2<T0, T1>, T0>) t0 -> new Tuple2<>(t0, sourceData))
                .toTask();
    }

    /**
     * Same as combine but with sourceData first, giving ("a", 5).
     */
    public static <T0, T1> ITask<Tuple2<T1, T0>> combineWithReverse(ITask<T0> task, T1 sourceData) {
        return Tasker.from(task)
                .map((Func1<Tuple2<T1, T0>, T0>) t0 -> new Tuple2<>(sourceData, t0))
                .toTask();
    }

    /**
     * For input t the returned function runs action on t and yields (action result, t), keeping
     * the input alongside the result.
     */
    public static <T0, T1> Func1<ITask<Tuple2<T1, T0>>, T0> combineInTaskMap(Func1<ITask<T1>, T0> action) {
        return t -> combine(action.call(t), t);
    }

    /**
     * Waits for the task but discards its result in favour of target.
     */
    public static <T0, T1> ITask<T1> replace(ITask<T0> task, T1 target) {
        return Tasker.from(task).map(t0 -> target).toTask();
    }
}
