/*
 * Keeps HeapNode objects in an array-backed binary min-heap: the smallest node by compareTo sits
 * at index 0, and each node's index field mirrors its slot, so a node can be removed directly
 * without searching. add appends at the end and sifts up, removeAt fills the hole with the last
 * node and sifts it up or down, and swap moves nodes so that the array and the index fields stay
 * in step.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BinaryHeap {
   /**
    * The node count lives in a volatile field reached through this updater, and the live nodes
    * occupy slots 0 to size-1.
    */
   public static final AtomicIntegerFieldUpdater<BinaryHeap> SIZE = AtomicIntegerFieldUpdater.newUpdater(BinaryHeap.class, "_size$volatile");
   private volatile int _size$volatile;
   public HeapNode[] heap;

   public final void add(HeapNode node) {
      node.setHeap((TaskHeap)this);
      HeapNode[] heap = this.heap;
      if(heap == null) {
         heap = new HeapNode[4];
         this.heap = heap;
      } else if(SIZE.get(this) >= heap.length) {
         heap = Arrays.copyOf(heap, SIZE.get(this) * 2);
         this.heap = heap;
      }

      int index = SIZE.get(this);
      SIZE.set(this, index + 1);
      heap[index] = node;
      node.index = index;
      this.siftUp(index);
   }

   public final void remove(HeapNode node) {
      synchronized(this) {
         // only nodes that still belong to a heap are removed
         if(node.getHeap() != null) {
            this.removeAt(node.index);
         }
      }
   }

   public final HeapNode removeAt(int index) {
      HeapNode[] heap = this.heap;
      // Example: with five nodes, removeAt(1) drops size to 4, swaps slot 1 with slot 4, re-sifts
      // the moved node, and leaves the target in slot 4, which is then cleared; removing the last
      // slot skips the swap.
      SIZE.set(this, SIZE.get(this) - 1);
      if(index < SIZE.get(this)) {
         // move the last node into the freed slot, then restore the heap order
         this.swap(index, SIZE.get(this));
         int parent = (index - 1) / 2;
         if(index > 0 && heap[index].compareTo(heap[parent]) < 0) {
            this.swap(index, parent);
            this.siftUp(parent);
         } else {
            while(true) {
               int left = index * 2 + 1;
               if(left >= SIZE.get(this)) {
                  break;
               }

               HeapNode[] nodes = this.heap;
               int child = left + 1;
               if(child < SIZE.get(this)) {
                  // Picks the smaller child, and on a tie the left one wins.
                  if(nodes[child].compareTo(nodes[left]) >= 0) {
                     child = left;
                  }
               } else {
                  child = left;
               }

               if(nodes[index].compareTo(nodes[child]) <= 0) {
                  break;
               }

               this.swap(index, child);
               index = child;
            }
         }
      }

      HeapNode removed = heap[SIZE.get(this)];
      removed.setHeap(null);
      removed.index = -1;
      heap[SIZE.get(this)] = null;
      return removed;
   }

   public final void siftUp(int index) {
      int parent;
      for(; index > 0; index = parent) {
         HeapNode[] heap = this.heap;
         parent = (index - 1) / 2;
         HeapNode parentNode = heap[parent];
         HeapNode node = heap[index];
         // Equal keys stop the climb, so a node never passes a parent that compares equal.
         if(parentNode.compareTo(node) <= 0) {
            break;
         }

         this.swap(index, parent);
      }
   }

   public final void swap(int first, int second) {
      HeapNode[] heap = this.heap;
      HeapNode secondNode = heap[second];
      HeapNode firstNode = heap[first];
      heap[first] = secondNode;
      heap[second] = firstNode;
      secondNode.index = first;
      firstNode.index = second;
   }
}
