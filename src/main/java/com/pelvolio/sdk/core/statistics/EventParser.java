package com.pelvolio.sdk.core.statistics;

import android.content.Context;

/**
 * Rebuilds a stored event from its table row.
 */
public class EventParser {

    /**
     * The event of the given type (1 common, 2 error, 3 audio play) read from json, with the
     * row id; null for an unknown type.
     */
    public static Event parse(Context context, long id, int type, String json) {
        Event event;
        switch (type) {
            case 1:
                event = new CommonEvent();
                break;
            case 2:
                event = new ErrorEvent();
                break;
            case 3:
                event = new RecycleEvent();
                break;
            default:
                // Callers must skip a null, which is what a row of an unknown type yields.
                return null;
        }
        // The row id is set after parse, so it wins over any id that parse sets.
        event.parse(json);
        event.setId(id);
        return event;
    }
}
