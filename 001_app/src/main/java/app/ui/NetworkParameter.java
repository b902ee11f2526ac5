/*
 * Holds one request parameter as an unchangeable name, value and HttpMethod, and splits
 * collections of them by that method. filterGet and filterPost both go through filter, which
 * builds a new list in the input's iteration order and leaves the input unchanged. Two parameters
 * are equal only when all three fields match.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * One request parameter: a name, a value and the way it is sent. A parameter named
 * "User-Agent" becomes the request header of that name.
 */
public class NetworkParameter {

    private final String name;
    private final String value;
    private final HttpMethod type;

    public NetworkParameter(String name, String value, HttpMethod type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public HttpMethod getType() {
        return type;
    }

    public static Collection<NetworkParameter> filterGet(Collection<NetworkParameter> parameters) {
        return filter(parameters, HttpMethod.GET);
    }

    public static Collection<NetworkParameter> filterPost(Collection<NetworkParameter> parameters) {
        return filter(parameters, HttpMethod.POST);
    }

    /**
     * Enum constants are compared with ==. A parameter whose type is null matches neither GET nor
     * POST. An empty input gives an empty list, and a null collection throws NullPointerException.
     */
    private static Collection<NetworkParameter> filter(Collection<NetworkParameter> parameters, HttpMethod type) {
        List<NetworkParameter> result = new ArrayList<>();
        for (NetworkParameter parameter : parameters) {
            if (parameter.getType() == type) {
                result.add(parameter);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkParameter)) {
            return false;
        }
        NetworkParameter other = (NetworkParameter) o;
        // Name and value may be null; Objects.equals treats two nulls as equal.
        return type == other.type && Objects.equals(name, other.name) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal parameters give equal
        // hashes.
        return Objects.hash(name, value, type);
    }
}
