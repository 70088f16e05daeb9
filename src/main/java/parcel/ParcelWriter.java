/*
 * Reads and writes a Parcel as a sequence of fields, each preceded by two ints: the field's total
 * size and its id. writeField begins a field and back-fills the size of the previous one, with
 * mTypes mapping each id to where its header starts. hasField walks those headers from mReadPos up
 * to mLimit. nestedParcel returns a child over the same Parcel that starts at the current data
 * position and shares the parent's three caches.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.ArrayMap;

public final class ParcelWriter extends BaseParcel {
   public final Parcel mParcel;
   public final String mIndent;
   public final int mStart;
   public final int mLimit;
   public int mReadPos;
   public int mReadFieldId;
   public final SparseIntArray mTypes = new SparseIntArray();
   public int mPrevField = -1;

   public ParcelWriter(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(0), new ArrayMap(0), new ArrayMap(0));
   }

   public ParcelWriter(Parcel parcel, int start, int limit, String indent, ArrayMap readerCache, ArrayMap writerCache, ArrayMap typeCache) {
      super(readerCache, writerCache, typeCache);
      this.mReadFieldId = -1;
      this.mParcel = parcel;
      this.mStart = start;
      this.mLimit = limit;
      this.mReadPos = start;
      this.mIndent = indent;
   }

   @Override
   public final ParcelWriter nestedParcel() {
      Parcel parcel = this.mParcel;
      int position = parcel.dataPosition();
      int limit = this.mReadPos;
      int end = this.mLimit;
      // A parent that has read no header yet, with mReadPos still at mStart, gives the child its
      // own limit. Otherwise the child stops at mReadPos, the end of the field the parent scanned
      // last.
      if(limit == this.mStart) {
         limit = end;
      }

      StringBuilder builder = new StringBuilder();
      builder.append(this.mIndent);
      // Each nesting level adds two spaces to mIndent.
      builder.append("  ");
      String indent = builder.toString();
      ArrayMap writerCache = this.writerCache;
      ArrayMap typeCache = this.typeCache;
      return new ParcelWriter(parcel, position, limit, indent, this.readerCache, writerCache, typeCache);
   }

   @Override
   public final boolean hasField(int fieldId) {
      // Scans forward through the field headers; ids are ordered by their string form.
      while(true) {
         if(this.mReadPos >= this.mLimit) {
            // At the end of the data, only the last header read can still match.
            return this.mReadFieldId == fieldId;
         }

         if(this.mReadFieldId == fieldId) {
            return true;
         }

         // Ids compare as strings, so at field 10 a search for 9 keeps scanning because "10" sorts
         // before "9". At field 9 a search for 10 stops.
         if(String.valueOf(this.mReadFieldId).compareTo(String.valueOf(fieldId)) > 0) {
            return false;
         }

         Parcel parcel = this.mParcel;
         parcel.setDataPosition(this.mReadPos);
         int size = parcel.readInt();
         this.mReadFieldId = parcel.readInt();
         // The stored size counts from the header's start, so adding it to mReadPos lands on the
         // next header.
         this.mReadPos += size;
      }
   }

   @Override
   public final void writeField(int fieldId) {
      int previous = this.mPrevField;
      Parcel parcel = this.mParcel;
      if(previous >= 0) {
         // Patch the size slot of the previous field now that its end is known.
         SparseIntArray types = this.mTypes;
         int start = types.get(previous);
         int current = parcel.dataPosition();
         parcel.setDataPosition(start);
         // The size covers both header ints plus the payload: a field holding one int that starts
         // at 100 ends at 112, so 12 is stored.
         parcel.writeInt(current - start);
         parcel.setDataPosition(current);
      }

      this.mPrevField = fieldId;
      SparseIntArray types = this.mTypes;
      int position = parcel.dataPosition();
      types.put(fieldId, position);
      // The 0 holds the size slot until the next writeField call patches it.
      parcel.writeInt(0);
      parcel.writeInt(fieldId);
   }
}
