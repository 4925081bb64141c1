/*
 * Mutable bean for a storage pool: a name, a type string and three megabyte figures, each null
 * until set.
 */
package com.dalvato.ssm.model;

public class Pool
{
    private String name;

    private String type;

    /**
     * These are boxed Longs, so arithmetic on one never set unboxes null and throws
     * NullPointerException; nothing here keeps available equal to size minus used.
     */
    private Long sizeInMB;

    private Long usedInMB;

    private Long availableInMB;

    public String getName()
    {
        return name;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(final String type)
    {
        this.type = type;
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

}
