/*
 * Walks a flat container array with one shared index, recursing at each SequenceContainer; the
 * matching EndContainer ends the recursion and returns control to the enclosing level. encode and
 * decode both consume containers in order, so each instance walks its template once.
 */
package com.rsa.asn1;

import java.io.ByteArrayOutputStream;

/**
 * A template being encoded or decoded: its containers and the index of the next one.
 */
public class ASN1Template
{
    private ASN1Container[] containers;
    private int index;
    /**
     * While decoding, the offset of the current element's tag.
     */
    int elementOffset;

    ASN1Template(ASN1Container[] containers)
    {
        this.containers = containers;
    }

    /**
     * Writes the elements from the next container up to the EndContainer that closes their
     * level, or to the end of the template.
     */
    void encode(ByteArrayOutputStream out) throws ASN_Exception
    {
        while (index < containers.length) {
            ASN1Container c = containers[index++];
            if (c instanceof EndContainer) {
                return;
            }
            if (c instanceof SequenceContainer) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                // Members go into their own buffer first so the SEQUENCE length is known before
                // its header is written; they are walked even when the sequence is not written, to
                // move index past them. Example: [Seq, A, B, End] writes A and B into content,
                // then Seq's tag, length and content.
                encode(content);
                if (c.needsEncoding) {
                    ASN1Container.writeElement(out, c.type >> 8, content.toByteArray(), 0, content.size());
                }
            } else if (c.needsEncoding) {
                c.derEncode(out);
            }
        }
    }

    /**
     * Decodes the elements of encoding from offset to end into the containers from the next one
     * up to the EndContainer that closes their level, or to the end of the template. An
     * optional element whose tag does not match is absent, a SEQUENCE with all its members.
     *
     * @return The offset after the decoded elements.
     */
    int decode(byte[] encoding, int offset, int end) throws ASN_Exception
    {
        while (index < containers.length) {
            ASN1Container c = containers[index++];
            if (c instanceof EndContainer) {
                // The members must use up the sequence's content exactly.
                if (offset != end) {
                    throw new ASN_Exception("Unexpected data at the end of a SEQUENCE.");
                }
                return offset;
            }
            c.dataPresent = false;
            // A missing or mismatched tag leaves offset unchanged, so the same element is tried
            // against the next container.
            if (offset >= end || !c.matches(encoding[offset] & 0xFF)) {
                if ((c.special & 0x10000) == 0) {
                    throw new ASN_Exception("A required element is missing.");
                }
                if (c instanceof SequenceContainer) {
                    skipSequence();
                }
                continue;
            }
            // Tags whose low bits are 0x1F are multi-byte and rejected; the tag and length bytes
            // must both be present.
            if ((encoding[offset] & 0x1F) == 0x1F || offset + 2 > end) {
                throw new ASN_Exception("Invalid tag.");
            }
            int contentOffset = offset + 2;
            int length = encoding[offset + 1] & 0xFF;
            // 0x81 to 0x83 give one to three length bytes, so 0x82 0x01 0x00 means 256; the
            // indefinite form 0x80 and longer forms are rejected.
            if (length > 0x80 && length < 0x84) {
                int count = length & 0x7F;
                length = 0;
                while (count-- > 0 && contentOffset < end) {
                    length = length << 8 | (encoding[contentOffset++] & 0xFF);
                }
            } else if (length >= 0x80) {
                throw new ASN_Exception("Unsupported length.");
            }
            if (length > end - contentOffset) {
                throw new ASN_Exception("The length exceeds the data.");
            }
            int next = contentOffset + length;
            // Set before postDecode so that a subclass can read where this element's tag began.
            elementOffset = offset;
            c.dataPresent = true;
            // For a SEQUENCE, postDecode returns the offset past its whole content, and the
            // recursive call then decodes the members between contentOffset and next.
            offset = c.postDecode(this, next, encoding, contentOffset, length);
            if (c instanceof SequenceContainer) {
                decode(encoding, contentOffset, next);
            }
        }
        return offset;
    }

    /**
     * Marks the members of an absent SEQUENCE absent, up to its EndContainer.
     */
    private void skipSequence()
    {
        // Starts just after the SequenceContainer at depth 1 and stops past its matching
        // EndContainer. Example: [A, Seq, B, End, End, C] after an absent Seq: depth goes 1, 2, 2,
        // 1, 0, leaving index at C.
        for (int depth = 1; depth > 0; index++) {
            ASN1Container c = containers[index];
            c.dataPresent = false;
            if (c instanceof SequenceContainer) {
                depth++;
            } else if (c instanceof EndContainer) {
                depth--;
            }
        }
    }
}
