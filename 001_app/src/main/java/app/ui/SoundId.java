/*
 * Wraps a string id whose equality, hash and ordering all depend on that id. equals and hashCode
 * accept a null id. compareTo casts its argument to SoundId, and compareId needs this object's id
 * to be non-null.
 */
package app.ui;

public class SoundId implements Comparable {
	private String id;
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SoundId other = (SoundId) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public int compareId(SoundId that) {
		return this.id.compareTo(that.id);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object o) {
		return compareId((SoundId)o);
	}
	
}
