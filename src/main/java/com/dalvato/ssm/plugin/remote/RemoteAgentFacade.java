/*
 * Declares a JAX-RS client/server contract for a remote agent's REST API covering storage pools,
 * the volumes inside a pool, and iSCSI access to a volume per initiator OS type. Each path is
 * built from the string constants, and every brace name must match the PathParam it feeds.
 */
package com.dalvato.ssm.plugin.remote;

import com.dalvato.ssm.model.IscsiAddress;
import com.dalvato.ssm.model.Pool;
import com.dalvato.ssm.model.Volume;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

/**
 * This prefix goes before every method path, so the pool list is served at "pools" itself.
 */
@Path("pools")
public interface RemoteAgentFacade
{
    static final String POOLS_PATH = "pools";

    static final String POOL_PARAM = "pool";

    /**
     * Expands to "{pool}", the path template segment bound to the pool name.
     */
    static final String POOL_PATH = "{" + POOL_PARAM + "}";

    static final String VOLUMES_PATH = POOL_PATH + "/volumes";

    static final String VOLUME_PARAM = "uuid";

    /**
     * Expands to "{pool}/volumes/{uuid}", served as pools/{pool}/volumes/{uuid}.
     */
    static final String VOLUME_PATH = POOL_PATH + "/volumes/{" + VOLUME_PARAM + "}";

    static final String OSTYPE_PARAM = "ostype";

    static final String INITIATORS_PATH = POOL_PATH + "/initiators/{" + OSTYPE_PARAM + "}";

    /**
     * Expands to "{pool}/initiators/{ostype}/{uuid}", so the volume segment comes last.
     */
    static final String INITIATOR_PATH = INITIATORS_PATH + "/{" + VOLUME_PARAM + "}";

    static final String INITIATOR_PARAM = "initiatorIQN";

    // ~ Pools API ~

    @GET
    List<Pool> getAllPools();

    @GET
    @Path(POOL_PATH)
    Pool getPool(@PathParam(POOL_PARAM) String poolName);

    // ~ Volumes API ~

    @GET
    @Path(VOLUMES_PATH)
    List<Volume> getAllVolumes(@PathParam(POOL_PARAM) String poolName);

    @GET
    @Path(VOLUME_PATH)
    Volume getVolume(@PathParam(POOL_PARAM) String poolName,
        @PathParam(VOLUME_PARAM) String volumeName);

    /**
     * Posts the volume as the body to the pool's volumes collection and returns a Volume.
     */
    @POST
    @Path(VOLUMES_PATH)
    Volume createVolume(@PathParam(POOL_PARAM) String poolName, Volume volume);

    @DELETE
    @Path(VOLUME_PATH)
    void deleteVolume(@PathParam(POOL_PARAM) String poolName,
        @PathParam(VOLUME_PARAM) String volumeName);

    @PUT
    @Path(VOLUME_PATH)
    Volume updateVolume(@PathParam(POOL_PARAM) String poolName,
        @PathParam(VOLUME_PARAM) String volumeName, Volume volume);

    // ~ Grant Access API ~

    // The initiator IQN is sent as the request body
    @POST
    @Path(INITIATOR_PATH)
    IscsiAddress grantAccess(@PathParam(POOL_PARAM) String poolName,
        @PathParam(OSTYPE_PARAM) String initiatorOSType,
        @PathParam(VOLUME_PARAM) String volumeName,
        String initiatorIqn);

    /**
     * Uses the same path as grantAccess, but the IQN travels as the "initiatorIQN" query
     * parameter, not as a body.
     */
    @DELETE
    @Path(INITIATOR_PATH)
    void revokeAccess(@PathParam(POOL_PARAM) String poolName,
        @PathParam(OSTYPE_PARAM) String initiatorOSType,
        @PathParam(VOLUME_PARAM) String volumeName,
        @QueryParam(INITIATOR_PARAM) String initiatorIqn);
}
