package com.dalvato.ssm.model;

/**
 * The address a remote agent answers when it grants iSCSI access to a volume.
 */
public class IscsiAddress extends Address
{

}
