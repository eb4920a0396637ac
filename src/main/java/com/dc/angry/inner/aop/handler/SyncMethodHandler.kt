/*
 * Blocks a method from running again on the same object while an earlier call is unfinished.
 * handleBefore records the object's hash code under the method, and handleAfter turns a refused
 * call into an exception. For ITask results the entry is removed when the task ends, through
 * SyncAwaitWrapper; otherwise it is removed at once.
 */
package com.dc.angry.inner.aop.handler

import com.dc.angry.api.aop.ano.Aop
import com.dc.angry.api.aop.interfaces.IInvokeHandler
import com.dc.angry.api.aop.interfaces.IInvokeHandler.InvokeContext
import com.dc.angry.base.task.ITask
import java.lang.reflect.Method

/**
 * 标记为同步函数的执行器，该标记仅对于函数本身的同步起作用，对于该函数执行之后 执行的其它任务并无影响
 */
internal class SyncMethodHandler : IInvokeHandler {

    companion object {
        /**
         * Shared by every handler instance; maps each method to the hash codes of objects whose
         * call is still running.
         */
        private val identitySets = HashMap<Method, HashSet<Int>>()
    }

    @Synchronized
    override fun handleBefore(aop: Aop, context: InvokeContext): Boolean {
        var identities = identitySets[context.`val`.method]
        if (identities != null && identities.contains(context.`object`.hashCode())) {
            //已经存在相同的同步方法未执行完毕
            context.syncErr = true
            // syncErr is what handleAfter checks, so the refused call reports an error and leaves
            // the running call's entry in place.
            return true
        }
        if (identities == null) {
            identities = HashSet()
        }
        identities.add(context.`object`.hashCode())
        identitySets[context.`val`.method] = identities
        return false
    }

    @Synchronized
    internal fun removeIdentity(method: Method, hashCode: Int) {
        val identity = identitySets[method]
        if (identity != null && identity.contains(hashCode)) {
            identity.remove(hashCode)
        }
    }

    @Synchronized
    override fun handleAfter(aop: Aop, context: InvokeContext) {

        if (context.syncErr) {
            //上一次的同步方法调用还没有执行完毕，标出异常
            context.exception =
                IInvokeHandler.SyncMethodException(899001, "上次的支付事件未消耗")
            return
        }

        // Only a declared return type of exactly ITask is wrapped, and the lock then lasts until
        // that task succeeds or fails.
        if (context.`val`.method.returnType == ITask::class.java) {
            //若返回值为 Task 则需要重新处理下 Task 流，在流结束时才再次将同步锁释放
            val tmpV = context.returnValue as ITask<Any>
            context.returnValue = ITask<Any> { await ->
                tmpV.await(SyncAwaitWrapper(await, this, context))
            }
        } else {
            //其它的返回值，则立即释放同步锁
            removeIdentity(context.`val`.method, context.`object`.hashCode())
        }
    }

}
