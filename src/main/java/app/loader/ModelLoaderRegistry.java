/*
 * Builds Glide model loaders on request from LoaderEntry records, each pairing a model class and a
 * data class with a factory. Each factory receives this registry, so it can ask for the loaders it
 * wraps. Entries under construction sit in inProgress and are skipped by those nested lookups. All
 * three lookups are synchronized, and Java monitors are reentrant, so a nested lookup on the same
 * thread proceeds while the outer one holds the lock.
 */
package app.loader;

import androidx.core.util.Pools;
import androidx.core.util.Pools.SynchronizedPool;

import com.bumptech.glide.Registry.NoModelLoaderAvailableException;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ModelLoaderRegistry extends MultiModelLoaderFactory {
   public static final ListPool defaultBucket = new ListPool(10);
   public static final DirectLoader emptyLoader = new DirectLoader(2);
   public final ArrayList entries;
   public final HashSet inProgress;
   public final Pools.Pool resourcePool;
   public final ListPool listPool;

   public ModelLoaderRegistry(SynchronizedPool pool) {
      super(pool);
      ListPool bucket = defaultBucket;
      this.entries = new ArrayList();
      this.inProgress = new HashSet();
      this.resourcePool = pool;
      this.listPool = bucket;
   }

   public final ModelLoader build(LoaderEntry entry) {
      return entry.factory.build(this);
   }

   /**
    * An entry matches when its model and data classes equal the requested ones or are their
    * supertypes. Two or more matches are combined in a ResourceLoader with resourcePool, and one
    * match is returned as is. With no match, the result is emptyLoader if an entry was skipped,
    * and NoModelLoaderAvailableException otherwise.
    */
   public final synchronized ModelLoader getLoader(Class modelClass, Class dataClass) {
      try {
         ArrayList loaders = new ArrayList();
         Iterator iterator = this.entries.iterator();
         boolean skipped = false;

         while(iterator.hasNext()) {
            LoaderEntry entry = (LoaderEntry)iterator.next();
            // Entries that are already being built are skipped to avoid endless recursion.
            if (this.inProgress.contains(entry)) {
               skipped = true;
            } else if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
               this.inProgress.add(entry);
               loaders.add(this.build(entry));
               this.inProgress.remove(entry);
            }
         }

         if (loaders.size() > 1) {
            return new ResourceLoader(loaders, 1, this.resourcePool);
         } else if (loaders.size() == 1) {
            return (ModelLoader)loaders.get(0);
         } else if (skipped) {
            return emptyLoader;
         } else {
            throw new NoModelLoaderAvailableException(modelClass, dataClass);
         }
      } catch (Throwable e) {
         // Clearing inProgress on any failure stops an entry whose build threw from being skipped
         // by every later lookup.
         this.inProgress.clear();
         throw e;
      }
   }

   /**
    * Matches on model class alone and returns the built loaders in registration order, or an empty
    * list when nothing matches.
    */
   public final synchronized ArrayList getLoaders(Class modelClass) {
      try {
         ArrayList loaders = new ArrayList();
         for (LoaderEntry entry : (ArrayList<LoaderEntry>) this.entries) {
            if (this.inProgress.contains(entry) || !entry.modelClass.isAssignableFrom(modelClass)) {
               continue;
            }
            this.inProgress.add(entry);
            loaders.add(entry.factory.build(this));
            this.inProgress.remove(entry);
         }
         return loaders;
      } catch (Throwable e) {
         this.inProgress.clear();
         throw e;
      }
   }

   /**
    * Lists each matching entry's data class once, in registration order. Unlike the other lookups,
    * it also counts entries currently being built.
    */
   public final synchronized ArrayList getDataClasses(Class modelClass) {
      ArrayList dataClasses = new ArrayList();
      for (LoaderEntry entry : (ArrayList<LoaderEntry>) this.entries) {
         if (!dataClasses.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
            dataClasses.add(entry.dataClass);
         }
      }
      return dataClasses;
   }
}
