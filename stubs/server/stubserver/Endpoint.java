// Backend stand-in (not part of the app): answers one kind of request.
package stubserver;

public interface Endpoint {
	StubReply handle(StubRequest request, DataStore data) throws Exception;
}
