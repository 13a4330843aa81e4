package com.cisco.cti.util;

/**
 * A Queue implementation that keeps it's internal element array
 * at a fixed size so as to avoid a lot of array creation and copying.
 */
public final class NonResizingBlockingQueue
{

   /**
    * Internal array of objects.  This array is a fixed size and is used
    * as a circular queue.
    */
   private Object [] elements;

   /** Maximum number of elements allowed in this queue. */
   private final int capacity;

   /**
    * Array index pointing to the head of the queue.  This value ranges
    * between zero and this.elements.length.
    */
   private int head = 0;

   /**
    * Array index pointing to the tail of the queue.  This value ranges
    * between zero and this.elements.length.
    */
   private int tail = 0;

   /** Internal lock object. */
   private Object lock = new Object();

   /** Total number of elements currently in the queue. */
   private int count = 0;



   /**
    * Constructs an instance of this object using <code>capacity</code>.
    *
    * @param capacity the maximum number of entries in the underlying queue.
    */
   public NonResizingBlockingQueue(int capacity)
   {
      // The capacity is fixed for the life of the queue. A negative value makes the array
      // allocation below throw NegativeArraySizeException.
      this.capacity = capacity;
      this.elements = new Object[this.capacity];

   }




   /**
    * Test to see if the underlying queue is empty.
    *
    * @return <code>true</code> if the queue is empty; <code>false</code>
    *         otherwise.
    */
   public final boolean isEmpty()
   {
      return (this.count == 0);
   }




   /**
    * Test to see if the underlying queue is full.
    *
    * @return <code>true</code> if the queue is full; <code>false</code>
    *         otherwise.
    */
   public final boolean isFull()
   {
      return (this.count == this.capacity);
   }




   /**
    * Obtain the number of elements in the queue.
    *
    * @return the number of objects in the queue.
    */
   public final int size()
   {
      return this.count;
   }




   /**
    * Calculates the index into the <code>elements</code> array.
    */
   private int nextIndex(int index)
   {
      // Wraps around the fixed array. With 4 slots, index 3 advances to 0.
      return (index + 1) % this.elements.length;
   }




   /**
    * Enqueues <code>obj</code> onto the underlying queue
    */
   private void enqueue(final Object obj)
   {
      // Lock the queue
      synchronized(lock)
      {
         // The count never exceeds capacity. Head holds the oldest slot and tail the newest, and
         // the two coincide whenever the queue holds one element or none. A full queue drops its
         // oldest element: the new one takes that slot and head moves on to the next oldest.
         if ( this.count < this.capacity )
         {
            this.count++;
         }
         else
         {
            this.head = nextIndex( this.head );
         }

         // If this is the first enqueue operation, there is no need
         // to advance the tail pointer.
         //
         // If count > 1 then it's reasonable to assume the queue is not
         // empty and we can advance the pointer.
         if ( this.count > 1 )
         {
            // Advance the tail index to the next location in the array
            this.tail = nextIndex( this.tail );
         }

         // Place the object into the array at the known tail position
         this.elements[this.tail] = obj;

         // Notify all threads waiting on the queue. Each polls again under the lock before
         // using anything, and those finding nothing wait again.
         lock.notifyAll();
      }

   }




   /**
    * Retrieves the Object at the head of the queue or returns
    * <code>null</code>if no objects are available.
    *
    * @return the Object at the head of the queue.
    */
   private Object poll()
   {
      Object obj = null;

      synchronized(lock)
      {
         // If the count is zero there are no objects in the
         // queue, so return null and get out.
         //
         // Otherwise, get the object at the head pointer.
         if ( this.count != 0 )
         {
            obj = this.elements[this.head];

            // clear out the element located at this.head so it
            // can be garbage collected.
            this.elements[this.head] = null;

            // With one element left, head already equals tail, so head stays put and the next
            // enqueue writes into this same slot.
            if (count > 1)
            {
               // Advance the head pointer to the next array element
               this.head = nextIndex(this.head);
            }

            // Decrement the count as an element has now been removed.
            this.count--;
         }
      }

      return obj;

   }




   /**
    * Returns an array of all of the elements currently in the queue.
    * The elements are removed in a FIFO manner from the head of the
    * queue.  Only those objects present in the queue at the time this
    * method is called will be returned.
    *
    * @return an array of all entries in the queue currently, or
    *         <code>null</code> if the queue is empty.
    */
   private Object[] drainAll()
   {

      Object [] entries = null;

      synchronized(lock)
      {
          // If there are no entries, return null
          if (this.count == 0)
          {
            // Callers test for null, not an empty array, to mean nothing was drained.
            return entries;
          }

          // Create a new array of the correct size
          entries = new Object[ this.count ];

          // drain all entries out of the queue
          int currentElement = this.head;

          // Reads count slots from head in FIFO order, wrapping at the array end. With 4 slots,
          // head 3 and count 2, slots 3 then 0 are read.
          for (int i = 0; i < this.count; i++)
          {
              entries[i] = this.elements[currentElement];
              this.elements[currentElement] = null;

              currentElement = nextIndex( currentElement );
          }

          // reset the internal state of the array.
          // The rest of the array is already cleaned up
          this.count = 0;
          // Both indices restart at zero, so the next enqueue writes slot 0 without advancing.
          this.tail = 0;
          this.head = 0;
      }

      return entries;

   }




   /**
    * Adds the specified object to the queue.
    *
    * @param obj the Object to add to the queue.
    *
    * @exception java.lang.IllegalArgumentException if <code>obj</code> is null.
    */
   public final void put(Object obj)
      throws java.lang.InterruptedException
   {
      // Null is refused because poll and drainAll return null to signal an empty queue, so a
      // queued null could not be told apart from no element.
      if (obj == null)
      {
         throw new IllegalArgumentException();
      }
      enqueue(obj);
   }




   /**
    * Retrieves and removes the head of this queue, waiting if necessary
    * until an element becomes available.
    *
    * @return the head of the underlying queue.
    *
    * @exception java.lang.InterruptedException if interrupted during the
    *            waiting period.
    */
   public final Object take()
   throws java.lang.InterruptedException
   {

      Object obj = null;

      // bail before even starting this method
      if (Thread.interrupted())
         throw new InterruptedException();

      // poll and drainAll lock the same monitor again, which is allowed because Java monitors are
      // reentrant. wait releases the monitor so producers can enqueue meanwhile.
      synchronized(lock)
      {
         try
         {
            // Continue to loop until we have an element to return
            do
            {
               // Retrieve and remove the head of this queue
               obj = poll();

               // If we have an instance to return, get out of the loop
               if (obj != null)
               {
                  break;
               }

               // wait for notification that an element has been added
               lock.wait();
            }
            while (true);
         }
         catch(java.lang.InterruptedException e)
         {
            // Passes on a notification this thread may have received but will not act on, so
            // another waiting consumer still wakes.
            lock.notify();
            throw e;
         }

      }

      return obj;

   }




   /**
    * Retrieves and removes the head of this queue, waiting
    * if necessary up to the specified wait time, if no elements are present
    * on this queue.
    *
    * @param timeout how long to wait before giving up in milliseconds
    *
    * @return the head of this queue, or <code>null</code> if the
    *         specified waiting time elapses before an element is present.
    *
    * @exception java.lang.InterruptedException if interrupted during the
    *            waiting period.
    */
   public final Object take(long timeout)
      throws java.lang.InterruptedException
   {
      Object obj = null;

      // Bail before even starting this method
      if (Thread.interrupted())
      {
         throw new InterruptedException();
      }

      // Lock the queue
      synchronized(lock)
      {
         // return at once if an element is already available
         obj = poll();
         // Fast path: an element already present is returned without waiting.
         if (obj != null)
            return obj;

         try
         {
            // keep track of the amount of time we wait for something
            // to be placed on our queue.
            long waitTime = (timeout <= 0 ? 0 : System.currentTimeMillis());
            // A timeout of zero or less polls once more and returns null without waiting.
            // Otherwise, with a timeout of 500 ms and a wake-up after 200 ms, the next wait is 300
            // ms, and the loop ends once the elapsed time reaches 500.
            long waitTimeTemp = timeout;

            // Continue to loop until we have an element to return
            // or the timeout has expired
            while (true)
            {
               // Retrieve and remove the head of this queue
               obj = poll();

               // If we have an instance to return or the time is up,
               // get out of the loop
               if (obj != null || waitTimeTemp <= 0)
                  break;

               // wait for waitTimeTemp milliseconds for notification
               // that an element has been added
               lock.wait(waitTimeTemp);

               // calculate the amount of the total timeout that remains
               waitTimeTemp = timeout - (System.currentTimeMillis() - waitTime);
            }
         }
         catch(java.lang.InterruptedException e)
         {
            // Hands on a notification this thread will not use, as in take().
            lock.notify();
            throw e;
         }

      }

      return obj;
   }



   /**
    * Retrieves and removes all of the elements currently
    * contained within this queue.
    *
    * @return all of the elements contained within this queue in the
    *         order that they are stored; this method blocks until
    *         at least 1 element is available.
    */
   public final Object [] takeAll()
      throws java.lang.InterruptedException
   {

      Object [] obj = null;

      // bail before even starting this method
      if (Thread.interrupted())
         throw new InterruptedException();

      // Same waiting scheme as take(), but every queued element is drained at once. The returned
      // array is never null or empty.
      synchronized(lock)
      {
         try
         {
            // Continue to loop until we have an element to return
            do
            {
               // Retrieve and remove all elements of this queue
               obj = drainAll();

               // If we have an instance to return, get out of the loop
               if (obj != null && obj.length > 0)
               {
                  break;
               }

               // wait for notification that an element has been added
               lock.wait(0);
            }
            while (true);
         }
         catch(java.lang.InterruptedException e)
         {
            lock.notify();
            throw e;
         }

      }

      // Holds at least one element, oldest first.
      return obj;
   }



   /**
    * Retrieves and removes all of the elements currently
    * contained within this queue, waiting up to the specified time
    * if the queue is empty.
    *
    * @param timeout the amount of time this method should wait
    * (in milliseconds) before giving up and just returning.
    *
    * @return all of the elements contained within this queue in the
    *         order that they are stored, or <code>null</code> if the
    *         timeout elapses before an element is available.
    */
   public final Object [] takeAll(long timeout)
      throws java.lang.InterruptedException
   {

      Object [] obj = null;

      // bail before even starting this method
      if (Thread.interrupted())
         throw new InterruptedException();

      synchronized(lock)
      {
         // return at once if elements are already available
         obj = drainAll();
         // Fast path: queued elements are returned without waiting.
         if (obj != null && obj.length > 0)
            return obj;


         try
         {
            // keep track of the amount of time we wait for something
            // to be placed on our queue.
            long waitTime = (timeout <= 0 ? 0 : System.currentTimeMillis());
            // A timeout of zero or less drains once more and returns null if the queue is still
            // empty, without waiting.
            long waitTimeTemp = timeout;

            // Continue to loop until we have an element to return
            // or the timeout has expired
            while (true)
            {
               // Retrieve and remove all elements of this queue.
               // drainAll returns null when the queue is empty.
               obj = drainAll();

               // If we have an instance to return or the time is up,
               // get out of the loop
               if (obj != null || waitTimeTemp <= 0)
                  break;

               // wait for waitTimeTemp milliseconds for notification
               // that an element has been added
               lock.wait(waitTimeTemp);

               // calculate the amount of the total timeout that remains
               waitTimeTemp = timeout - (System.currentTimeMillis() - waitTime);
            }
         }
         catch(java.lang.InterruptedException e)
         {
            // Hands on a notification this thread will not use, as in take().
            lock.notify();
            throw e;
         }

      }

      // Null only when the timeout elapsed with the queue still empty.
      return obj;
   }




}
