/*
 * Holds an immutable pair of values, either of which may be null, with value-based equality,
 * hashing and a readable string form.
 */
package app.ui;

public class Pair<F,S>  {
	private final F first;
	private final S second;

	public Pair(final F first, final S second) {
		super();
		this.first = first;
		this.second = second;
	}
	
	
	@Override
	public boolean equals( final Object obj ) {
		if ( this == obj ) {
			return true;
		}
		if ( obj == null ) {
			return false;
		}
		// Comparing exact classes means an instance of a subclass never equals a plain Pair, which
		// keeps equals symmetric.
		if ( getClass() != obj.getClass() ) {
			return false;
		}
		@SuppressWarnings( "unchecked" )
        final
		Pair< F, S > other = (Pair< F, S >)obj;
		if ( first == null ) {
			if ( other.first != null ) {
				return false;
			}
		} else if ( !first.equals( other.first ) ) {
			return false;
		}
		if ( second == null ) {
			if ( other.second != null ) {
				return false;
			}
		} else if ( !second.equals( other.second ) ) {
			return false;
		}
		return true;
	}


	/**
	 * @return the first
	 */
	public F getFirst() {
		return first;
	}


	/**
	 * @return the second
	 */
	public S getSecond() {
		return second;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines the hashes as 31*(31+h1)+h2, with null counting as 0. For example, hashes 2 and
		// 3 give 31*33+3=1026.
		result = prime * result + ( ( first == null ) ? 0 : first.hashCode() );
		result = prime * result + ( ( second == null ) ? 0 : second.hashCode() );
		return result;
	}


	@Override
	public String toString() {
		// Null parts are left out, so a pair of two nulls prints "Couple []".
		return "Couple [" + ( first != null ? "first=" + first + ", " : "" ) + ( second != null ? "second=" + second : "" ) + "]";
	}
}
