package com.cisco.cti.util;

// PartitionDN holds a directory number together with its partition.
public class PartitionDN {
   private String partition = null;
   private String dn = null;
   PartitionDN() {
   }
   public PartitionDN( String dn, String pt) {
      partition = pt;
      this.dn = dn;
   }
   public final String getDN() {
      return dn;
   }
   public final String getPartition() {
      return partition;
   }
   public final void setPartition(String newPart) {
      partition = newPart;
   }
   public final void setDN(String newDN) {
      dn = newDN;
   }
   /**
    * Directory numbers must match exactly, while a null partition matches an empty one. obj must
    * be a PartitionDN, and this instance's dn must be non-null.
    */
   public final boolean equals( Object obj) {
      String pt_temp = ((PartitionDN)obj).getPartition();
      String dn_temp = ((PartitionDN)obj).getDN();
      if( dn.equals(dn_temp)) {
         if( pt_temp != null && partition != null) {
            if( partition.equals(pt_temp)) {
               return true;
            } else {
               return false;
            }
         }
         // If the above conditional failed then the two partitions
         // do not fit normal equality rules which means the Strings
         // are either null and possibly the empty string.
         if( partition == null && pt_temp == null) {
            // both partitions are null.
            return true;
         } else if( partition == null) {
            if( pt_temp.equals("")) {
               pt_temp = null;
               return true;
            }
         } else if( pt_temp == null) {
            if( partition.equals("")) {
               // Matching a null partition also sets this instance's empty partition to null.
               partition = null;
               return true;
            }
         }

      }
      return false;
   }
   public final int hashCode() {
      // Always 0, so that instances treated as equal (a null and an
      // empty partition match) also share a hash code.
      return 0;
   }
}
