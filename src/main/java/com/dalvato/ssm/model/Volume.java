/*
 * Mutable bean for a volume: its uuid, boxed megabyte figures and the Address that reaches it,
 * each null until set.
 */
package com.dalvato.ssm.model;

public class Volume
{
    private String uuid;

    private Long sizeInMB;

    private Long usedInMB;

    private Long availableInMB;

    /**
     * Typed as the base Address, so a subclass such as IscsiAddress can be stored here and is
     * returned under the base type.
     */
    private Address address;

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(final String uuid)
    {
        this.uuid = uuid;
    }

    public Long getSizeInMB()
    {
        return sizeInMB;
    }

    public void setSizeInMB(final Long sizeInMB)
    {
        this.sizeInMB = sizeInMB;
    }

    public Long getUsedInMB()
    {
        return usedInMB;
    }

    public void setUsedInMB(final Long usedInMB)
    {
        this.usedInMB = usedInMB;
    }

    public Long getAvailableInMB()
    {
        return availableInMB;
    }

    public void setAvailableInMB(final Long availableInMB)
    {
        this.availableInMB = availableInMB;
    }

    public Address getAddress()
    {
        return address;
    }

    public void setAddress(final Address address)
    {
        this.address = address;
    }

}
