/* Stand-in for the maker's extension library: the type that every service interface extends. */
package ci.gouv.dgbf.extension.server.service.api;

public interface Service {

}
