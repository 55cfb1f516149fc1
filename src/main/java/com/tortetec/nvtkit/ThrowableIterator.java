package com.tortetec.nvtkit;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the root, then its cause chain, then each linked KitException from next() with that KitException's own cause chain,
 * in that order.
 */
class ThrowableIterator implements Iterator {
    KitException nextChain;
    Throwable nextCause;
    KitException pending;
    final KitException root;

    ThrowableIterator(KitException root) {
        this.root = root;
        this.pending = this.root;
        this.nextChain = this.pending.next();
        this.nextCause = this.pending.getCause();
    }

    /**
     * Order matters: the pending root first, then causes of the current KitException, and only then the next
     * KitException in the chain, so each KitException is followed by its own causes.
     */
    public Throwable nextThrowable() {
        Throwable th;
        if (this.pending != null) {
            Throwable current = this.pending;
            this.pending = null;
            th = current;
        } else if (this.nextCause != null) {
            Throwable current = this.nextCause;
            this.nextCause = this.nextCause.getCause();
            th = current;
        } else if (this.nextChain != null) {
            Throwable current = this.nextChain;
            // The cause chain is reset before advancing, so the causes read belong to the KitException being
            // returned.
            this.nextCause = this.nextChain.getCause();
            this.nextChain = this.nextChain.next();
            th = current;
        } else {
            throw new NoSuchElementException();
        }
        return th;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        // True while any of the three sources is left; nextThrowable throws NoSuchElementException
        // once all are null.
        return this.pending != null || this.nextChain != null || this.nextCause != null;
    }

    @Override // java.util.Iterator
    public Object next() {
        return nextThrowable();
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
