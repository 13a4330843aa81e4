package com.cisco.cti.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A class used to aid in memory conservation efforts.  This class
 * is meant to be a drop in replacement for uses of the java.util.Vector class
 * in the JTAPI implementaton and exposes most of the same methods and most of
 * the same visibility within the package.
 */
public class VectorLight
{
   /**
    * Underlying list that holds the elements of this collection.
    */
   ArrayList list = null;

   /**
    * Default constructor that just inits the underlying list.
    */
   public VectorLight()
   {
      // Every constructor goes through this one, so list is never null afterwards.
      this.list = new ArrayList();
   }




   /**
    * Constructor that populates the collection from the first argument.
    *
    * @param element the first item that should be placed in this collection.
    */
   public VectorLight(Object element)
   {
      this();
      // The element is added even when null, unlike addElement.
      this.list.addElement(element);
   }




   /**
    * Constructor that populates the collection from the elements of the
    * supplied array.
    *
    * @param array the collector of pointers that initializes this collection.
    */
   public VectorLight(Object [] array)
   {
      this();
      // A null array leaves the collection empty rather than failing.
      if (array == null)
        return;
      for (int i = 0; i < array.length; i++)
      {
         this.list.addElement( array[i] );
      }
   }



    /**
    * Constructor that populates the collection from the elements of
    * the supplied enumeration.
    *
    * @param e the Enumeration that needs to be iterated to create this
    * collection.
    */
   public VectorLight(Enumeration e)
   {
      this();
      if (e == null)
         return;

      while (e.hasMoreElements())
      {
         this.list.addElement( e.nextElement() );
      }
   }



   /**
    * Add the elements of the supplied Vector to this collection.
    *
    * @param vector the source to iterate.
    */
   public final void add(Vector vector)
   {
      // vector must be non-null; unlike the VectorLight overload, this one does not check for
      // null.
      if (vector.size() > 0)
      {
         Enumeration e = vector.elements();
         while (e.hasMoreElements())
         {
            this.list.addElement( e.nextElement() );
         }
      }
   }



   /**
    * Add the elements of the supplied VectorLight object to this collection.
    *
    * @param vector the source to iterate.
    */
   public final void add(VectorLight vector)
   {
      if ((vector == null) || (vector.size() <= 0))
          return;
      // Elements are appended in the source's order, and duplicates are kept.
      Enumeration e = vector.elements();
      while (e.hasMoreElements())
      {
         this.list.addElement( e.nextElement() );
      }
   }



   /**
    * Adds the elements of the supplied Enumeration object to this collection,
    * but only if the object doesn't currently exist in this instance.
    *
    * @param e the source to iterate.
    */
   public final void addConditionally(Enumeration e)
   {
      if ( e != null )
      {
         while (e.hasMoreElements())
         {
            Object element = e.nextElement();
            // contains checks the growing list, so duplicates within e itself are also added only
            // once.
            if ( !this.list.contains(element) )
            {
               this.list.addElement( element );
            }
         }
      }
   }



   /**
    * Adds the supplied element if it is not null.
    */
   public final void addElement(Object o)
   {
      // Null elements are dropped.
      if ( o != null )
      {
         this.list.addElement(o);
      }
   }

    /**
    * Returns an iterator positioned at the head of this collection.
    */
   public final Iterator elements()
   {
      return this.list.head();
   }



   /**
    * Get the first element in this collection.
    *
    * @return the first element of this collection.
    */
   public final Object firstElement()
   {
      return this.list.firstElement();
   }


   public final int size()
   {
      return this.list.size();
   }


   public final boolean isEmpty()
   {
      return this.list.isEmpty();
   }




   public final boolean contains(Object obj)
   {
      return this.list.contains(obj);
   }



   public final boolean removeElement(Object obj)
   {
      return( this.list.removeElement(obj) );
   }


   public final void removeAllElements()
   {
      this.list.removeAllElements();
   }




   /**
    * Exposed for compatibility with using this class in replacement of the
    * <code>java.util.Vector</code> package.
    *
    * @param array the array of elements that should be initialized to the
    *              current contents of this array.
    */
   public final void copyInto(Object[] array)
   {
      this.list.copyInto(array);
   }




   /**
    * Creates and returns a VectorLight containing the same elements in
    * the internal array.
    */
   public final Object clone()
   {
      // The new instance gets its own list holding the same element references; the elements
      // themselves are not copied.
      VectorLight vl_clone = new VectorLight();
      Iterator iter = this.list.head();
      while( iter.isValid() ) {
         vl_clone.list.addElement(iter.get());
         iter.advance();
      }
      return vl_clone;
   }

}
