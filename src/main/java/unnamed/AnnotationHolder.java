/*
 * Groups fifteen marker annotations that have no elements; none declares a retention, so each
 * keeps the default class-file retention and cannot be read by reflection at run time.
 */
package unnamed;

// Holder for empty marker annotations.
public class AnnotationHolder {

	public @interface Tag {
	}

	public @interface Flag {

	}

	public @interface Label {
	}

	public @interface Mark {
	}

	public @interface Note {
	}

	public @interface Hint {
	}

	public @interface Stamp {
	}

	public @interface Badge {
	}

	public @interface Token {
	}

	public @interface Sign {
	}

	public @interface Seal {
	}

	public @interface Brand {
	}

	public @interface Emblem {
	}

	public @interface Crest {
	}
	
	public @interface Motif {
	}

}
