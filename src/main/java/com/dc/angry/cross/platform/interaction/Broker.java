/*
 * Queues outgoing messages for a remote side in a bounded, thread-safe FIFO: callers produce
 * invoke or release messages, and a consumer drains them one at a time.
 */
package com.dc.angry.cross.platform.interaction;

import java.util.concurrent.ArrayBlockingQueue;

public class Broker {

    /**
     * Asks the remote side to call funcName on the object identified by ref, with params already
     * converted to strings; its type tag defaults to 1.
     */
    public static class InvokeMessage{

        private int messageType = 1;

        private long ref;

        private String funcName;

        private String[] params;

        public InvokeMessage(long ref, String funcName, String[] params) {
            this.ref = ref;
            this.funcName = funcName;
            this.params = params;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public long getRef() {
            return ref;
        }

        public void setRef(long ref) {
            this.ref = ref;
        }

        public String getFuncName() {
            return funcName;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public String[] getParams() {
            return params;
        }

        public void setParams(String[] params) {
            this.params = params;
        }
    }

    /**
     * Releases the remote object identified by ref; its type tag defaults to 2, which tells it
     * apart from an invoke message.
     */
    public static class UnRefMessage{
        private int messageType = 2;

        private long ref;

        public UnRefMessage(long ref) {
            this.ref = ref;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public long getRef() {
            return ref;
        }

        public void setRef(long ref) {
            this.ref = ref;
        }
    }

    private static final int MAX_SIZE = 1024;

    private ArrayBlockingQueue<Object> messageQueue = new ArrayBlockingQueue<>(MAX_SIZE);

    /**
     * offer never blocks: once 1024 messages are waiting it returns false and this message is
     * dropped.
     */
    public void produce(Object message) {
        messageQueue.offer(message);
    }

    /**
     * Returns null without waiting when the queue is empty.
     */
    public Object consume() {
        return messageQueue.poll();
    }

    public void clean() {
        messageQueue.clear();
    }

}
