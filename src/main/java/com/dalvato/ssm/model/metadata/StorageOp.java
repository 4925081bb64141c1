package com.dalvato.ssm.model.metadata;

/**
 * The operations a StoragePlugin method can provide, named by its @Provides annotation.
 */
public enum StorageOp {

    POOL_ENUMERATE,

    POOL_GET_DETAILS,

    VOLUME_ENUMERATE,

    VOLUME_GET_DETAILS,

    VOLUME_CREATE,

    VOLUME_DELETE,

    VOLUME_RESIZE,

    VOLUME_ACL_GRANT,

    VOLUME_ACL_REVOKE

}
