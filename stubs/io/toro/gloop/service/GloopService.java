// Stand-in for the Gloop service class, which no registry serves; FluxService names its logger
// after it.
package io.toro.gloop.service;

public class GloopService {
}
