package com.cisco.cti.util;

import com.cisco.services.tracing.Trace;

/**
 * A growable circular FIFO queue whose take methods block until elements
 * are available.  Methods of this class that manipulate the list of elements
 * in the queue must be synchronized to prevent concurrent modification of the
 * list.  Because the receiving thread may block, <code>notify()</code> must be
 * called after elements are added to the queue.
 */
public final class BlockingQueue {

    /**
     * This is the trace to write to.
     */
    private Trace trace = null;

    /**
     * The circular queue will grow based on demand.
     */
    private Object[] elements;

    /**
     * The queue grows by this many entries when there isn't enough
     * room.
     */
    private final int capacityIncrement;

    /**
     * The next position where an element will be dequeued.
     */
    private int head = 0;

    /**
     * The next position where an element will be enqueued.
     */
    private int tail = 0;

    /**
     * The object used to lock the queue.
     */
    private Object lock = new Object();

    /**
     * The number of elements on the queue.
     */
    private int count = 0;

    /**
     * The largest number of elements that were queued at one time.
     */
    private int maxLength=0;

    /**
     * The number of times something has been taken off the queue
     */
    private int takeCount = 0;

    /**
     * The average number of milliseconds spent waiting for an element
     * to be dequeued.
     */
    private long averageTakeMillis = 0;

    /**
     * The total number of milliseconds spent waiting for elements to
     * be dequeued.
     */
    private long totalTakeMillis = 0;

    /**
     * The thread doing the taking is blocked.
     */
    private boolean waiting = false;

    /**
     * The overhead involved in the take methods
     */
    private static final long overheadMillis;

    /**
     * Flag that tells the class to calculate take statistics.
     */
    private boolean collectStatistics = false;

    /**
     * Estimates the overhead of measuring how long it takes
     * to get something off the queue.
     */
    static {
        // Two back-to-back clock reads; twice their difference is taken as the cost of the start
        // and end reads in a take. The result is clamped at 0 if the clock steps back.
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis()-startTime;
        duration *= 2;
        overheadMillis = duration >= 0 ? duration : 0;
    }

    /**
     * Creates a BlockingQueue with an initial size of 10 and a capacity increment
     * of 0.
     */
    public BlockingQueue() {
        // Gives an array of 11 slots that doubles when full.
        this(10, 0);
    }

    /**
     * Creates a BlockingQueue with an initial size of 10 and a capacity increment
     * of 0.
     * @param trace the trace to use.
     */
    public BlockingQueue(Trace trace)
    {
        this(10,0);
        this.trace = trace;
    }

    /**
     * Creates a BlockingQueue with the given size and no capacity increment.
     * @param initialSize the size of the queue.
     */
    public BlockingQueue(int initialSize) {
        this(initialSize, 0);
    }

    /**
     * Creates a BlockingQueue with the given initial size and the given
     * capacity increment.
     * @param initialSize the initial size of the queue.
     * @param incrementSize the size by which the queue will be increased
     * when it needs to grow.
     */
    public BlockingQueue(int initialSize, int incrementSize) {
        // One slot more than the requested size
        elements = new Object[initialSize+1];
        // A value of 0 or less means the capacity doubles on growth.
        capacityIncrement = incrementSize;
    }

    /**
     * Return true if the queue is full.
     */
    private boolean isFull() {
        // Full means every slot, including the extra one, holds an element.
        return count == elements.length;
    }

    /**
     * Return true if the queue is empty.
     */
    private boolean isEmpty() {
        return count == 0;
    }

    /**
     * Return the index that follows the given index.
     */
    private int nextIndex(int index) {
        // Wraps to 0; with 11 slots, index 10 is followed by 0.
        return (index+1) % elements.length;
    }

    /**
     * Enqueue the object.
     * @param o the object to be queued.
     */
    private void enqueue(Object o) {

        // The whole update runs under the lock. Enqueue calls notify after every element it
        // adds, and it wakes a single thread.
        synchronized(lock) {

            if (isFull()) {
                // Allocate a new array
                Object[] newArray;
                // When full, head equals tail, so the else branch does the copy. Example: 11
                // slots, capacity 10 doubles to 20, giving 21 slots. With head and tail at 4,
                // slots 4..10 go to 0..6 and slots 0..3 go to 7..10; then head is 0 and tail is
                // 11.
                int oldCapacity = elements.length-1;
                int newCapacity = capacityIncrement > 0 ? oldCapacity + capacityIncrement : oldCapacity * 2;
                // Keep the extra slot
                newArray = new Object[newCapacity+1];
                // Exchange ends so that queue is contiguous at start of array
                if (head < tail) {
                    System.arraycopy(elements, head, newArray, 0, count);
                } else {
                    int headToEnd = elements.length-head;
                    System.arraycopy(elements, head, newArray, 0, headToEnd);
                    System.arraycopy(elements, 0, newArray, headToEnd, tail);
                }
                // Make the new array the current array
                elements = newArray;
                head = 0;
                tail = count;
            }

            elements[tail] = o;
            tail = nextIndex(tail);
            count++;

            // Maintain maxLength statistic
            if (count > maxLength) {
                maxLength = count;
            }

            // Notify any waiting threads
            lock.notify();
        }
    }

    /**
     * Dequeue the first object.
     */
    private Object dequeue() {
        Object dequeuedObject = null;

        synchronized (lock) {
            // Returns null when empty, which is why put rejects null elements.
            if (count != 0) {
                dequeuedObject = elements[head];
                // Clears the slot so the queue keeps no reference to a taken element.
                elements[head] = null;
                head = nextIndex(head);
                count--;
            }
        }

        return dequeuedObject;
    }

    /**
     * Remove all the elements in the queue.
     */
    private Object[] drainAll() {
        Object[] dequeuedElements = null;

        synchronized(lock) {
            // An empty queue gives null, not an empty array.
            if (count != 0) {
                // Elements come out oldest first, and the indexes restart at 0 afterwards.
                dequeuedElements = new Object[count];
                int index=head;
                for (int i = 0; i < count; i++) {
                    dequeuedElements[i] = elements[index];
                    elements[index] = null;
                    index = nextIndex(index);
                }
                head = tail = count = 0;
            }
        }

    return dequeuedElements;
    }

    /***** Queue statistics ******/

    /**
     * Get the maximum number of elements that were in the queue
     * at one time.
     */
    public final int getMaxLength() { return maxLength; }

    /**
     * Get the average number of milliseconds spent waiting to take an element.
     */
    public final long getAverageTakeMillis() { return averageTakeMillis; }

    /**
     * Get the number of milliseconds spent waiting to take elements.
     */
    public final long getTotalTakeMillis() { return totalTakeMillis; }


    /**
     * <i>Enqueue</i> the given item.  Nulls are not allowed.
     * @param o the object to enqueue.
     */
    public final void put(Object o) throws InterruptedException {
        // null cannot be queued because dequeue and drainAll use null to mean empty.
        if (o==null) throw new IllegalArgumentException();
        enqueue(o);
    }

    /**
     * Dequeue the element that has been in the queue the longest.  If the queue is empty,
     * block until something becomes available.
     */
    public final Object take() throws InterruptedException {

        // Clears the thread's interrupt status and fails before taking the lock.
        if (Thread.interrupted()) throw new InterruptedException();

        boolean itemReceived = false;
        long startTime = System.currentTimeMillis();

        synchronized (lock) {
            try {
                waiting = true;
                for (;;) {
                    // dequeue takes the same lock again; Java monitors are reentrant, so this does
                    // not block. waiting stays true across wakeups, and a wakeup without an
                    // element just retries.
                    Object oldestObject = dequeue();

                    if (oldestObject != null) {
                        waiting=false;
                        itemReceived = true;
                        return oldestObject;
                    }
                    // Do the waiting
                    lock.wait();
                }
            } catch (InterruptedException e) {
                if (trace != null && trace.isEnabled())
                    trace.println("["+this+"]BlockingQueue:take() Threadname=" + Thread.currentThread().getName() + "  Thread interrupted");

                waiting = false;
                // Passes a wakeup on to another taker, in case this thread had consumed the notify
                // from enqueue.
                lock.notify();
                throw e;
            } finally {
                if (collectStatistics) {
                    if (itemReceived) {
                        // Maintain statistics
                        long endTime = System.currentTimeMillis();
                        long elapsedTime = endTime-startTime;
                        // For example, a take that lasted 30 ms with 2 ms overhead adds 28. The
                        // average uses integer division, so 30 ms over 4 takes gives 7.
                        elapsedTime -= overheadMillis;
                        totalTakeMillis += elapsedTime;
                        takeCount++;
                        averageTakeMillis = totalTakeMillis/takeCount;
                    }
                }
            }
        }
    }

    /**
     * Dequeue the element that has been in the queue the longest.  If the queue is empty,
     * block until something becomes available.  If <i>timeout</i>, return null.
     */
    public final Object take(long timeoutMillis) throws InterruptedException {

        if (Thread.interrupted()) throw new InterruptedException();

        boolean itemReceived = false;
        long startTime = System.currentTimeMillis();

        synchronized (lock) {
            try {
                {
                    // Tries once before setting waiting, so an available element is returned
                    // without blocking.
                    Object oldestObject = dequeue();

                    if (oldestObject != null) {
                        itemReceived = true;
                        return oldestObject;
                    }
                    try {
                        // Do the waiting
                        long stillToWaitFor = timeoutMillis;
                        // A timeout of 0 or less returns null after one more failed attempt,
                        // because stillToWaitFor starts at 0 or less.
                        long startWait = timeoutMillis <= 0 ? 0 : System.currentTimeMillis();
                        waiting=true;

                        for (;;) {
                            oldestObject = dequeue();

                            if (oldestObject != null || stillToWaitFor <= 0) {
                                waiting = false;
                                itemReceived = oldestObject != null;
                                return oldestObject;
                            } else {
                                lock.wait(stillToWaitFor);
                                // Measured from the start of waiting, so early wakeups do not
                                // extend the total. A 100 ms timeout woken at 40 ms waits about 60
                                // more.
                                stillToWaitFor = timeoutMillis - (System.currentTimeMillis()-startWait);
                            }
                        }
                    } catch (InterruptedException e) {
                        waiting = false;
                        // Hands a possibly consumed notify to another waiting taker before
                        // rethrowing.
                        lock.notify();
                        throw e;
                    }
                }
            } finally {
                if (collectStatistics) {
                    if (itemReceived) {
                        // Maintain statistics
                        long endTime = System.currentTimeMillis();
                        long elapsedTime = endTime-startTime;
                        elapsedTime -= overheadMillis;
                        totalTakeMillis += elapsedTime;
                        takeCount++;
                        averageTakeMillis = totalTakeMillis/takeCount;
                    }
                }
            }
        }
    }

    public final Object[] takeAll() throws InterruptedException {

        if (Thread.interrupted()) throw new InterruptedException();

        boolean itemReceived = false;
        int howMany = 0;
        long startTime = System.currentTimeMillis();

        synchronized (lock) {
            try {
                waiting = true;
                for (;;) {
                    Object[] oldestObjects = drainAll();

                    if (oldestObjects != null) {
                        waiting=false;
                        itemReceived = true;
                        // howMany makes takeCount count elements rather than calls, so the average
                        // is per element.
                        howMany = oldestObjects.length;
                        return oldestObjects;
                    }
                    // Do the waiting
                    lock.wait();
                }
            } catch (InterruptedException e) {
                if (trace != null && trace.isEnabled())
                    trace.println("["+this+"]BlockingQueue:takeAll() Threadname=" + Thread.currentThread().getName() + "  Thread interrupted");

                waiting = false;
                lock.notify();
                throw e;
            } finally {
                if (collectStatistics) {
                    if (itemReceived) {
                        // Maintain statistics
                        long endTime = System.currentTimeMillis();
                        long elapsedTime = endTime-startTime;
                        elapsedTime -= overheadMillis;
                        totalTakeMillis += elapsedTime;
                        takeCount+=howMany;
                        averageTakeMillis = totalTakeMillis/takeCount;
                    }
                }
            }
        }
    }

    public final Object[] takeAll(long timeoutMillis) throws InterruptedException {

        if (Thread.interrupted()) throw new InterruptedException();

        boolean itemReceived = false;
        int howMany = 0;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                {
                    Object[] oldestObjects = drainAll();

                    if (oldestObjects != null) {
                        itemReceived = true;
                        howMany = oldestObjects.length;
                        return oldestObjects;
                    }
                    try {
                        // Do the waiting
                        long stillToWaitFor = timeoutMillis;
                        // A timeout of 0 or less returns null after one more failed attempt.
                        long startWait = timeoutMillis <= 0 ? 0 : System.currentTimeMillis();
                        waiting=true;

                        for (;;) {
                            oldestObjects = drainAll();

                            if (oldestObjects != null || stillToWaitFor <= 0) {
                                waiting = false;
                                itemReceived = oldestObjects != null;
                                // takeCount grows by the number of elements drained, not by one.
                                if (itemReceived) howMany = oldestObjects.length;
                                return oldestObjects;
                            } else {
                                lock.wait(stillToWaitFor);
                                stillToWaitFor = timeoutMillis - (System.currentTimeMillis()-startWait);
                            }
                        }
                    } catch (InterruptedException e) {
                        waiting = false;
                        lock.notify();
                        throw e;
                    }
                }
            } finally {
                if (collectStatistics) {
                    if (itemReceived) {
                        // Maintain statistics
                        long endTime = System.currentTimeMillis();
                        long elapsedTime = endTime-startTime;
                        elapsedTime -= overheadMillis;
                        totalTakeMillis += elapsedTime;
                        takeCount+=howMany;
                        averageTakeMillis = totalTakeMillis/takeCount;
                    }
                }
            }
        }
    }

    /**
     * Return the elements in the queue as they lie in the array.
     */
    public final Object[] peekAll() {
        // Returns the backing array itself, in slot order with nulls in unused slots and one
        // longer than the capacity. It is not in queue order.
        return isEmpty() ? null : elements;
    }

    public final Object peek() {
        // Returns the oldest element without removing it; null when empty.
        return isEmpty() ? null : elements[head];
    }

    /**
     * Turn on or off the collection of take statistics.
     */
    public final void setCollectStatistics(boolean aCollectStatistics) {
        // Resets on every mode change so figures never mix collected and uncollected periods.
        if (collectStatistics != aCollectStatistics) {
            // Reset statistics before a mode change
            resetStatistics();
            collectStatistics = aCollectStatistics;
        }
    }

    /**
     * Reset all statistics
     */
    public final void resetStatistics() {
        // maxLength is cleared too, although enqueue tracks it regardless of the flag.
        maxLength = 0;
        takeCount = 0;
        averageTakeMillis = 0;
        totalTakeMillis = 0;
    }

    public final int size() {
        // The number of queued elements, not the array length.
        return count;
    }
}
