/*
 * Holds one food record's fields and turns it to and from the binary form field by field. clear
 * sets the defaults that fromBinary starts from, and cloneFrom copies another record with a new
 * attachment list. toBinary and fromBinary must walk the fields in the same order. Flavor and
 * store type travel as shorts, the level as float bits, the coordinates as text, and the
 * attachments as a count followed by name and path pairs. compareTo orders records by their
 * created date string.
 */
package com.alritix.android.data;

import app.geo.GeoHelper;
import app.io.binary.BinaryReader;
import app.io.binary.ValueSource;
import app.io.codec.BinarySerializable;
import app.io.codec.FieldCopyBase;

import java.util.ArrayList;

/**
 * One restaurant visit with up to 3 attachments. Text fields are "" until set; the binary form
 * holds every field, attachments included.
 */
public final class FoodRecord extends BinarySerializable implements Comparable<FoodRecord>
{
	// The fields have no initializers: the base constructor runs clear() before they would be set.
	private String _id;
	private String _title;
	private FoodFlavor _flavor;
	private RestaurantType _storeType;
	private float _lv;
	private double _latitude;
	private double _longitude;
	private String _street;
	private String _phone;
	private String _url;
	private String _price;
	private String _businessTime;
	private String _restDate;
	private String _description;
	private String _createdDate;
	private String _updatedDate;
	private ArrayList<FoodAttachment> _attachments;

	public FoodRecord()
	{
		super();
	}

	public FoodRecord(FoodRecord aRecord)
	{
		super();
		cloneFrom(aRecord);
	}

	@Override
	public boolean clear()
	{
		_id = "";
		_title = "";
		_flavor = FoodFlavor.OTHRES;
		_storeType = RestaurantType.COMMON;
		_lv = 0;
		_latitude = 0;
		_longitude = 0;
		_street = "";
		_phone = "";
		_url = "";
		_price = "";
		_businessTime = "";
		_restDate = "";
		_description = "";
		_createdDate = "";
		_updatedDate = "";
		_attachments = new ArrayList<>();
		return true;
	}

	/**
	 * Copies every field; the attachments are copied one by one, so the copy shares none.
	 */
	@Override
	public boolean cloneFrom(FieldCopyBase aSource)
	{
		if (!(aSource instanceof FoodRecord))
		{
			// Any other kind of source, null included, leaves this record unchanged.
			return false;
		}

		FoodRecord record = (FoodRecord) aSource;
		// After the base's field copy, the two enum fields and the attachment list are set here
		// explicitly, so they hold the source's values and the list is rebuilt.
		copyFieldValues(record, getAllFields(getClass()));
		_flavor = record._flavor;
		_storeType = record._storeType;
		_attachments = new ArrayList<>();
		for (FoodAttachment attachment : record._attachments)
		{
			FoodAttachment copy = new FoodAttachment();
			copy.setName(attachment.getName());
			copy.setPath(attachment.getPath());
			_attachments.add(copy);
		}
		return true;
	}

	/**
	 * Reads the fields in the order toBinary writes them; false when the content ends before one of
	 * its numbers or holds an unknown code (a string past the end reads as null).
	 */
	@Override
	public boolean fromBinary(BinaryReader aReader)
	{
		clear();

		try
		{
			_id = aReader.readString();
			_title = aReader.readString();
			// The short is used as an index into values(), so a code reads back as the same
			// constant only while each code equals its constant's position, as FoodFlavor's codes
			// do; e.g. code 2 gives JAPANESE. A code out of range throws, so the method returns
			// false. A missing short unboxes null and throws too.
			_flavor = FoodFlavor.values()[aReader.readShort()];
			_storeType = RestaurantType.values()[aReader.readShort()];
			// The int holds the raw float bits that toBinary wrote, so the level comes back bit
			// for bit; e.g. 0f is stored as 0.
			_lv = Float.intBitsToFloat(aReader.readInteger());
			// The coordinates travel as Double text, which parses back to the same double; e.g.
			// 25.047824 is written and read as "25.047824". A null string here throws, so the read
			// ends with false.
			_latitude = Double.parseDouble(aReader.readString());
			_longitude = Double.parseDouble(aReader.readString());
			_street = aReader.readString();
			_phone = aReader.readString();
			_url = aReader.readString();
			_price = aReader.readString();
			_businessTime = aReader.readString();
			_restDate = aReader.readString();
			_description = aReader.readString();
			_createdDate = aReader.readString();
			_updatedDate = aReader.readString();

			// The count is read once, before the loop. A count of 0 leaves the list empty, and a
			// missing count throws when it is unboxed.
			for (int i = 0, max = aReader.readInteger(); i < max; ++i)
			{
				FoodAttachment attachment = new FoodAttachment();
				attachment.setName(aReader.readString());
				attachment.setPath(aReader.readString());
				_attachments.add(attachment);
			}
		}
		catch(Exception e)
		{
			// The fields read before the failure keep their values and the rest keep clear's
			// defaults, so a false result leaves a partly filled record.
			return false;
		}

		return true;
	}

	@Override
	public void toBinary(ValueSource aSource)
	{
		// Each write must mirror the read at the same step of fromBinary. Adding, removing or
		// moving a field here without doing the same there shifts every later value. With
		// BinaryBuffer, a null string is written as -1 and read back as null.
		aSource.writeString(_id);
		aSource.writeString(_title);
		// Writes the code, which fromBinary uses as an index into values(). _flavor and _storeType
		// must be non-null here, or getCode throws.
		aSource.writeShort((short) _flavor.getCode());
		aSource.writeShort((short) _storeType.getCode());
		aSource.writeInteger(Float.floatToIntBits(_lv));
		aSource.writeString(String.valueOf(_latitude));
		aSource.writeString(String.valueOf(_longitude));
		aSource.writeString(_street);
		aSource.writeString(_phone);
		aSource.writeString(_url);
		aSource.writeString(_price);
		aSource.writeString(_businessTime);
		aSource.writeString(_restDate);
		aSource.writeString(_description);
		aSource.writeString(_createdDate);
		aSource.writeString(_updatedDate);

		// The count goes first so that fromBinary knows how many name and path pairs follow.
		aSource.writeInteger(_attachments.size());
		for (FoodAttachment attachment : _attachments)
		{
			aSource.writeString(attachment.getName());
			aSource.writeString(attachment.getPath());
		}
	}

	/**
	 * Orders by the created date, which sorts chronologically as a string.
	 */
	@Override
	public int compareTo(FoodRecord aRecord)
	{
		// An empty created date, as clear leaves it, sorts before any date that is set.
		return _createdDate.compareTo(aRecord._createdDate);
	}

	/*
	 * attachments
	 */
	public final void addAttachment(FoodAttachment aAttachment)
	{
		_attachments.add(aAttachment);
	}

	public final void removeAttachment(int aIndex)
	{
		// An index outside 0 to count-1 is ignored rather than throwing.
		if ((aIndex >= 0) && (aIndex < _attachments.size()))
		{
			_attachments.remove(aIndex);
		}
	}

	/**
	 * @return the attachment at the index, or null when there is none
	 */
	public final FoodAttachment getAttachment(int aIndex)
	{
		if ((aIndex >= 0) && (aIndex < _attachments.size()))
		{
			return _attachments.get(aIndex);
		}
		return null;
	}

	public final int getAttachmentCount()
	{
		return _attachments.size();
	}

	public final boolean hasAttachment()
	{
		return !_attachments.isEmpty();
	}

	/**
	 * @return the coordinates as GeoHelper formats them, e.g. "N25.047824, E121.517104"
	 */
	public final String getLatLngStr()
	{
		return GeoHelper.INSTANCE.formatCoordinates(_latitude, _longitude);
	}

	/*
	 * fields
	 */
	public final String getId() { return _id; }

	public final void setId(String aId) { _id = aId; }

	public final String getTitle() { return _title; }

	public final void setTitle(String aTitle) { _title = aTitle; }

	public final FoodFlavor getFlavor() { return _flavor; }

	/**
	 * A null flavor is kept as it is, but toBinary then fails on it.
	 */
	public final void setFlavor(FoodFlavor aFlavor) { _flavor = aFlavor; }

	public final RestaurantType getStoreType() { return _storeType; }

	public final void setStoreType(RestaurantType aType) { _storeType = aType; }

	public final float getLv() { return _lv; }

	public final void setLv(float aLv) { _lv = aLv; }

	public final double getLatitude() { return _latitude; }

	public final void setLatitude(double aLatitude) { _latitude = aLatitude; }

	public final double getLongitude() { return _longitude; }

	public final void setLongitude(double aLongitude) { _longitude = aLongitude; }

	public final String getStreet() { return _street; }

	public final void setStreet(String aStreet) { _street = aStreet; }

	public final String getPhone() { return _phone; }

	public final void setPhone(String aPhone) { _phone = aPhone; }

	public final String getUrl() { return _url; }

	public final void setUrl(String aUrl) { _url = aUrl; }

	public final String getPrice() { return _price; }

	public final void setPrice(String aPrice) { _price = aPrice; }

	public final String getBusinessTime() { return _businessTime; }

	public final void setBusinessTime(String aTime) { _businessTime = aTime; }

	public final String getRestDate() { return _restDate; }

	public final void setRestDate(String aDate) { _restDate = aDate; }

	public final String getDescription() { return _description; }

	public final void setDescription(String aDescription) { _description = aDescription; }

	public final String getCreatedDate() { return _createdDate; }

	public final void setCreatedDate(String aDate) { _createdDate = aDate; }

	public final String getUpdatedDate() { return _updatedDate; }

	public final void setUpdatedDate(String aDate) { _updatedDate = aDate; }
}
